/*
 * Provides the master data, keeping a copy on disk and checking it against the server.
 * requestMaster answers at once when a copy is already held. Otherwise a queued task reads the
 * file, remembers its version and posts that version to master/master_info. A full reply is parsed
 * into a MasterInfo, handed to the listener and then queued for writing back to the file. A
 * not-modified error keeps the file copy and is reported to the listener as success.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.MasterInfoNotModifiedCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.FileUtils;
import com.bellavia.spmodel.util.ModelLog;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * マスターAPI関連Provider
 */
public class MasterProvider {

    private static final String TAG = MasterProvider.class.getSimpleName();
    /**
     * Computed once, when the class is initialized, from the files directory that the settings
     * report at that moment; every instance reads and writes this same file.
     */
    private static final String FILE_PATH = OsModelSettings.getInstance().getFilePathIF().getFilesDir() + "/MasterInfo.dat";

    /**
     * Static lock, so writes to FILE_PATH from any instance do not overlap.
     */
    private static final Object saveObj = new Object();

    private OkHttpClientInterface httpIf;
    private ThreadTaskQueue taskQueue;

    private MasterInfo masterInfo;

    MasterProvider() {
        httpIf = OsModelSettings.getInstance().getOkHttpClientIf();
        taskQueue = ThreadTaskQueue.getInstance();
    }

    /**
     * マスターリクエスト
     *
     * @param listener リスナ
     */
    void requestMaster(final ResponseListener listener) {
        // The cached shortcut needs a listener; with a null listener the file is read and the
        // server is asked again even when data is already held.
        if (masterInfo != null && listener != null) {
            listener.onResponse(this);
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                ModelLog.d(TAG, "master info read start");
                // A null result leaves the field unchanged, and the request then goes out without
                // a version.
                MasterInfo ret = (MasterInfo) FileUtils.readObject(FILE_PATH);
                ModelLog.d(TAG, "master info read end");
                String modified = null;

                if (ret != null) {
                    masterInfo = ret;
                    modified = ret.getVersion();
                }

                requestMasterInfo(modified, listener);
            }
        };
        taskQueue.addTask(task);
    }

    /**
     * マスターリクエスト
     *
     * @param modified modified(nullの場合はパラメータにセットされません)
     * @param listener リスナ
     */
    private void requestMasterInfo(String modified, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();

        if (modified != null) {
            params.put("version", modified);
        }

        httpIf.requestPost("master/master_info", params, new OkHttpClientInterface.ResponseListener<String>() {

            @Override
            public void onResponse(ApiResponse<String> response) {
                // The reply body arrives as a string and is converted to a generic Map;
                // MasterInfo.newInstance turns that map into the held value, replacing any file
                // copy.
                Map<Object,Object> map = OsModelSettings.getInstance().getClassConverterIf()
                        .convertClassFromString(response.getValue(),Map.class);
                masterInfo = MasterInfo.newInstance(map);

                ModelLog.d(TAG, " masterInfo = " + masterInfo.toString());

                if (listener != null) {
                    listener.onResponse(MasterProvider.this);
                }

                // The save is only queued after the listener returns, so the listener does not
                // wait on disk I/O.
                write(masterInfo);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // Not-modified means the version sent from the file copy is current, so it counts
                // as success and the copy loaded in requestMaster stays in masterInfo.
                boolean typeFlag = e.matches(ServerErrorType.MASTERINFO_NOT_MODIFIED, MasterInfoNotModifiedCode.NOT_MODIFIED);

                if (typeFlag) {
                    if (listener != null) {
                        listener.onResponse(MasterProvider.this);
                    }
                } else {
                    if (listener != null) {
                        listener.onErrorResponse(e);
                    }
                }
            }
        });
    }

    /**
     * マスター情報をファイルに保存します
     *
     * @param masterInfo マスター情報
     */
    private void write(final MasterInfo masterInfo) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (saveObj) {
                    ModelLog.d(TAG, "master info write start");
                    FileUtils.writeObject(FILE_PATH, masterInfo);
                    ModelLog.d(TAG, "master info write end");
                }
            }
        };
        taskQueue.addTask(task);
    }

    public MasterInfo getMasterInfo() {
        return masterInfo;
    }

    public interface ResponseListener {
        void onResponse(MasterProvider masterProvider);

        void onErrorResponse(ApiError e);
    }
}
