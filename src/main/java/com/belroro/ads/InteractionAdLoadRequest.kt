/*
 * Fixes AdLoadRequest's parameter type to the nullable, empty Params class.
 */
package com.belroro.ads

interface InteractionAdLoadRequest : AdLoadRequest<InteractionAdLoadRequest.Params?> {
    class Params
}
