/*
 * Holds either a Left or a Right value; either passes it to the matching callback, running exactly
 * one.
 */
package com.bellavia.spmodel.function

/**
 * Union type 合併型を表現する型
 */
sealed class Either<out L, out R>{
    data class Left<L>(val a: L) : Either<L, Nothing>()
    data class Right<R>(val b: R) : Either<Nothing, R>()
    fun either(fnL: (L) -> Unit, fnR:(R) -> Unit): Unit =
            when (this){
                is Left -> fnL(a)
                is Right -> fnR(b)
            }
}
