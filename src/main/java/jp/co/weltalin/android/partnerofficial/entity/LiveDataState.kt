/*
 * Interface with no members that implementing types share as a common type.
 */
package jp.co.weltalin.android.partnerofficial.entity

interface LiveDataState
