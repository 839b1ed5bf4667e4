/*
 * Runs one process from its parameter; each call site chooses return type T.
 */
package com.bellavia.android.matching.util.process.processif

/**
 * プロセスを実際に実行するインターフェース
 */
interface ProcessHandler {

    fun <T> handle(handleParameter: HandleParameter): T
}
