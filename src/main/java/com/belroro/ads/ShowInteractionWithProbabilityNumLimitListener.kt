/*
 * Implements InteractionListener, which declares no members, so this class adds no behaviour.
 */
package com.belroro.ads

class ShowInteractionWithProbabilityNumLimitListener : AdsUtils.InteractionListener
