/*
 * Keeps the keyword search history as one shared list, loaded from SearchKeywordHistory.dat in the
 * files directory and written back after each change. Loading and saving run as tasks on
 * ThreadTaskQueue, and the load result reaches the caller through a runnable posted to the UI
 * thread. historyLock guards the in-memory list and saveLock makes file writes run one at a time.
 * addHistory relies on the list and file path that request sets up, so addKeywordToHistory runs
 * request first when no load has finished.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.osinterface.FilePathInterface;
import com.bellavia.spmodel.osinterface.MainHandlerInterface;
import com.bellavia.spmodel.util.FileUtils;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import java.util.ArrayList;

public class SearchKeywordHistoryProvider {

    private static SearchKeywordHistoryProvider provider = new SearchKeywordHistoryProvider();
    private final Object saveLock = new Object();      // ファイル保存の排他ロック用Object
    private final Object historyLock = new Object();   // 履歴リストの排他ロック用Object
    private FilePathInterface filePathIf;
    private ThreadTaskQueue taskQueue;
    private MainHandlerInterface mainHandlerIf;
    private String filePath;
    /**
     * Set on the UI thread inside the load callback, not when the background read ends.
     */
    private boolean isDataInit = false;
    private ArrayList<String> historyList;

    public interface ResponseListener {
        void onResponse(SearchKeywordHistoryProvider provider);
    }

    private SearchKeywordHistoryProvider(){
        OsModelSettings settings = OsModelSettings.getInstance();
        filePathIf = settings.getFilePathIF();
        taskQueue = ThreadTaskQueue.getInstance();
        mainHandlerIf = settings.getMainThreadIF();
    }

    public static SearchKeywordHistoryProvider getInstance() {
        return provider;
    }

    /**
     * The file is read at most once per process: later calls find historyList already set and only
     * post the callback.
     */
    public void request(final ResponseListener listener){

        Runnable uiThreadPostTask = new Runnable(){

            @Override
            public void run() {
                if(!isDataInit) {
                    isDataInit = true;
                }

                if (listener != null) {
                    listener.onResponse(SearchKeywordHistoryProvider.this);
                }
            }
        };

        Runnable taskQueueSubThread = new Runnable(){

            @Override
            public void run() {

                //ファイル読み出し
                filePath = filePathIf.getFilesDir() + "/SearchKeywordHistory.dat";

                // The first load creates historyList; later requests keep the list already in
                // memory. A missing or unreadable file gives an empty list, and non-String entries
                // in the file are dropped.
                synchronized (historyLock) {
                    if (historyList != null) {
                        mainHandlerIf.runUiThread(uiThreadPostTask);
                        return;
                    }
                    historyList = new ArrayList<>();
                    Object obj = FileUtils.readObject(filePath);
                    if (obj != null && obj instanceof ArrayList) {
                        ArrayList<Object> tmpList = (ArrayList<Object>) obj;
                        if (tmpList.size() > 0) {
                            for (Object tmpObj : tmpList) {
                                if (tmpObj instanceof String) {
                                    historyList.add((String)tmpObj);
                                }
                            }
                        }
                    }
                }

                mainHandlerIf.runUiThread(uiThreadPostTask);
            }
        };

        taskQueue.addTask(taskQueueSubThread);
    }

    public ArrayList<String> getHistoryList() {
        return historyList;
    }

    /**
     * Moves an existing keyword to the front instead of duplicating it, then drops the last entry
     * when the list reaches 80, e.g. 79 entries plus a new keyword makes 80, the oldest goes and
     * 79 remain.
     */
    public void addHistory(String keyword) {


        synchronized (historyLock) {
            // 履歴に同じキーワードがあったら一旦削除
            if(historyList.contains(keyword)){
                int index = historyList.indexOf(keyword);
                historyList.remove(index);
            }
            // 先頭に追加して新しい順に並べる
            historyList.add(0,keyword);
            // 上限に達したら最古の履歴を削除
            int historyNum = 80;
            if(historyList.size() >= historyNum) {
                historyList.remove(historyList.size() - 1);
            }
        }

        Runnable taskQueueSubThread = new Runnable(){

            @Override
            public void run() {
                // A copy of the shared list is taken when the queued task runs, so changes made
                // before it runs are included.
                ArrayList<String> copyList;
                synchronized (historyLock) {
                    copyList = new ArrayList<>(historyList);
                }
                writeCore(filePath, copyList);
            }
        };

        taskQueue.addTask(taskQueueSubThread);
    }

    /**
     * saveLock makes writes of the history file run one at a time.
     */
    private void writeCore(String filePath, ArrayList<String> historyList) {
        synchronized (saveLock) {
            FileUtils.writeObject(filePath, historyList);
        }
    }

    public boolean isDataInit() {
        return isDataInit;
    }

    /**
     * Works on the shared instance; when no load has completed on the UI thread yet, the keyword
     * is added from the load callback so the list and file path exist before addHistory uses them.
     */
    public void addKeywordToHistory(final String keyword) {

        if (!provider.isDataInit()) {
            provider.request(new ResponseListener() {
                @Override
                public void onResponse(SearchKeywordHistoryProvider provider) {
                    provider.addHistory(keyword);
                }
            });
        } else {
            provider.addHistory(keyword);
        }
    }
}
