package com.bellavia.android.matching.util.process.processif

/**
 * 各factoryのinterface
 */
interface ProcessFactory {

    /**
     * プロセスハンドラーの取得
     * @param processType プロセスの種類
     * @return 実際に処理を行う実体のハンドラークラス
     */
    fun fetch(processType: ProcessType): ProcessHandler
}
