package com.bellavia.android.matching.util.process.processif

// 各Processで個別に使う型
/**
 * Process種別用のinterface
 */
interface ProcessType {
}
