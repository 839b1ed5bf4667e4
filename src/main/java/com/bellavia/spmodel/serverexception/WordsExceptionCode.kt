package com.bellavia.spmodel.serverexception

/**
 * コメント NG　ワード ErrorCode
 */
enum class WordsExceptionCode (private val exceptionCode: Int): ErrorCodeInterface {
    /**
     * テキストデータ内 NG　ワード
     */
    CONTAINS_THE_WORD_NG(1);
    /**
     * Returns the constructor value 1, not the ordinal 0.
     */
    override fun getCode(): Int =
        exceptionCode
}
