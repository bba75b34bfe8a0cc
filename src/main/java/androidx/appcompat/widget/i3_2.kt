package androidx.appcompat.widget

/**
 * Stands for R8's i3_2: not appcompat but an ad SDK's (myTarget) stat holder relocated here.
 * AppUtils only declares a nullable field of this type.
 */
class i3_2
