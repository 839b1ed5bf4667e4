/*
 * Persists one ConditionParamsInfo as a serialized file under the platform files directory, with
 * the file name chosen by each subclass. Saves and deletes run later on the shared
 * ThreadTaskQueue, while reads run at once on the calling thread.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ConditionParamsInfo;
import com.bellavia.spmodel.util.FileUtils;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import java.io.File;

public abstract class AbsConditionParamsFromLocalProvider {

    private final String FILE_PATH;

    /**
     * The path is fixed at construction, so OsModelSettings must already hold a FilePathInterface
     * when a subclass is created.
     */
    protected AbsConditionParamsFromLocalProvider(String saveFileName) {
        FILE_PATH = OsModelSettings.getInstance().getFilePathIF().getFilesDir() + "/" + saveFileName;
    }

    public void saveConditionParamsInfo(final ConditionParamsInfo info) {
        ThreadTaskQueue.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                FileUtils.writeObject(FILE_PATH, info);
            }
        });
    }

    public ConditionParamsInfo readConditionParamsInfo() {
        return (ConditionParamsInfo) FileUtils.readObject(FILE_PATH);
    }

    public void deleteConditionParamsInfo() {
        ThreadTaskQueue.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                FileUtils.delete(new File(FILE_PATH));
            }
        });
    }

}
