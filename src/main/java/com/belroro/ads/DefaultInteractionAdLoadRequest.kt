/*
 * Open implementation of InteractionAdLoadRequest with no members, for subclasses to extend.
 */
package com.belroro.ads

open class DefaultInteractionAdLoadRequest : InteractionAdLoadRequest {
}
