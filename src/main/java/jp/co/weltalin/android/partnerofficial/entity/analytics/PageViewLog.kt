/*
 * Sealed root of the page-view log kinds, so a when over them can be exhaustive.
 */
package jp.co.weltalin.android.partnerofficial.entity.analytics

sealed class PageViewLog
