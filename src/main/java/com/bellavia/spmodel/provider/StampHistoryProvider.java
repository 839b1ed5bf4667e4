/*
 * Keeps a most-recently-used list of stamp keys with the newest first, and persists it as a
 * serialized list in "StampHistory.dat" under the app files directory. The single instance is
 * created eagerly and loads the file in its constructor. addHistory reorders the in-memory list on
 * the caller's thread, then queues a background write of a snapshot on ThreadTaskQueue. After the
 * write, it posts the optional listener callback to the UI thread. A static lock keeps file writes
 * from overlapping.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.osinterface.FilePathInterface;
import com.bellavia.spmodel.osinterface.MainHandlerInterface;
import com.bellavia.spmodel.util.FileUtils;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import java.util.ArrayList;

/**
 * スタンプの使用履歴を保持するProvider
 */
public class StampHistoryProvider {
    /**
     * Static so that every write, from any queued task, goes through the same lock.
     */
    private static final Object saveLock = new Object();
    /**
     * Built at class initialization, so OsModelSettings must already supply the file-path and
     * main-thread interfaces when this class is first touched.
     */
    private static StampHistoryProvider provider = new StampHistoryProvider();

    public static StampHistoryProvider getInstance() {
        return provider;
    }

    private final String filePath;
    private ArrayList<String> historyList;
    private FilePathInterface filePathIf;
    private ThreadTaskQueue taskQueue;
    private MainHandlerInterface mainHandlerIf;

    private StampHistoryProvider() {
        OsModelSettings settings = OsModelSettings.getInstance();
        filePathIf = settings.getFilePathIF();
        taskQueue = ThreadTaskQueue.getInstance();
        mainHandlerIf = settings.getMainThreadIF();
        filePath = filePathIf.getFilesDir() + "/StampHistory.dat";

        historyList = new ArrayList<>();
        // A null result or a non-list object leaves the history empty; inside a list, non-String
        // elements are skipped, so [k1, 5, k2] loads as [k1, k2].
        Object readObj = FileUtils.readObject(filePath);
        if (readObj == null) return;
        if (!(readObj instanceof ArrayList)) return;

        ArrayList array = (ArrayList) readObj;
        int size = array.size();
        if (size == 0) return;

        for (Object obj : array) {
            if (obj instanceof String) {
                String stampKey = (String) obj;
                historyList.add(stampKey);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller also change what the next
     * addHistory saves.
     */
    public ArrayList<String> getHistoryList() {
        return historyList;
    }

    public void addHistory(String stampKey, final WriteListener writeListener) {
        // 既に含まれる場合は、一度削除する
        if (historyList.contains(stampKey)) {
            int index = historyList.indexOf(stampKey);
            historyList.remove(index);
        }
        historyList.add(0, stampKey);

        // 規定件数に達したら、一番後ろを削除
        if (historyList.size() >= 80) {
            historyList.remove(historyList.size() - 1);
        }
        // UIスレッドに戻す
        final Runnable uiThreadRunner = new Runnable() {
            @Override
            public void run() {
                // リスナーが設定されている場合のみコールバック
                if (writeListener != null) {
                    writeListener.onWriteFinished(StampHistoryProvider.this);
                }
            }
        };
        // 保存する情報
        final ArrayList<String> snapshot = new ArrayList<>(historyList);
        final Runnable saveRunner = new Runnable() {
            @Override
            public void run() {
                // Writes a copy of the list as it was when the task was queued.
                writeCore(filePath, snapshot);
                // The callback is posted only after the write returns, so onWriteFinished means
                // this snapshot has been handed to FileUtils.
                mainHandlerIf.runUiThread(uiThreadRunner);
            }
        };
        // 保存ジョブを追加する
        taskQueue.addTask(saveRunner);
    }

    /**
     * Static and locked, so two snapshots queued close together are written one after the other,
     * never interleaved.
     */
    private static void writeCore(String filePath, ArrayList<String> historyList) {
        synchronized (saveLock) {
            FileUtils.writeObject(filePath, historyList);
        }
    }

    public interface WriteListener {
        void onWriteFinished(StampHistoryProvider stampHistoryProvider);
    }
}
