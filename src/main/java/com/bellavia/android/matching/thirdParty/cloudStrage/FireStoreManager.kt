/*
 * Implements CloudStorageManager over Firestore, where each request names one document by its
 * collection (databaseName) and document ID (schemaName). Each method casts the generic request to
 * its own data class and reports asynchronously through that request's callback. Subscriptions are
 * stored in listenerMap under listenerID, so unsubscribe can detach a listener only after
 * subscribe has registered it with the same ID.
 */
package com.bellavia.android.matching.thirdParty.cloudStrage

import android.util.Pair
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

/**
 * FireBaseストアー管理クラス
 *
 * @property database
 */
class FireStoreManager(
    private val database: FirebaseFirestore? = FirebaseFirestore.getInstance()
) : CloudStorageManager {
    /**
     * Holds one snapshot listener registration per listenerID. subscribe writes it and unsubscribe
     * reads it.
     */
    private val listenerMap: MutableMap<String, ListenerRegistration> = mutableMapOf()

    /**
     * データ新規追加
     *
     * @param cloudStorageData
     */
    override fun create(cloudStorageData: CloudStorageData) {
        // Any other CloudStorageData type throws ClassCastException here.
        val data = cloudStorageData as FireStoreCreateData

        // set replaces the whole document or creates it. On success, onComplete receives the Void
        // result of the Task.
        database!!.collection(data.databaseName).document(data.schemaName).set(data.data,)
            .addOnSuccessListener { documentReference ->
                data.callback.onComplete(documentReference)
            }
            .addOnFailureListener { e ->
                data.callback.onError(e)
            }
    }

    /**
     * データ取得
     *
     * @param cloudStorageData
     */
    override fun read(cloudStorageData: CloudStorageData) {
        val data = cloudStorageData as FireStoreReadData

        database!!.collection(data.databaseName).document(data.schemaName)
            .get().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Passes the document's field map, or null when the document does not exist.
                    data.callback.onComplete(task.result?.data)
                } else {
                    data.callback.onError(task.exception)
                }
            }
    }

    /**
     * データ更新
     *
     * @param cloudStorageData
     */
    override fun update(cloudStorageData: CloudStorageData) {
        val data = cloudStorageData as FireStoreUpdateData

        // Unlike set, update reports failure through onError when the document does not exist.
        database!!.collection(data.databaseName).document(data.schemaName)
            .update(data.data)
            .addOnSuccessListener { docRef ->
                data.callback.onComplete(docRef)
            }
            .addOnFailureListener { e ->
                data.callback.onError(e)
            }
    }

    /**
     * データ購読登録
     * 実装クラスとしては、Firebase の作法に則り、継続的なデータの受取がリスナーの解除で制御しています
     *
     * @param cloudStorageData
     */
    override fun subscribe(cloudStorageData: CloudStorageData) {
        val data = cloudStorageData as FireStoreSubscribeData

        val listenerRegistration = database!!.collection(data.databaseName).document(data.schemaName)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    data.callback.onError(e)
                    return@addSnapshotListener
                }

                // A missing document goes to onError, not to onComplete with null.
                if (snapshot != null && snapshot.exists()) {
                    // Passes an android.util.Pair of the field map and whether local writes are
                    // still pending.
                    data.callback.onComplete(Pair(snapshot.data, snapshot.metadata.hasPendingWrites()))
                } else {
                    data.callback.onError(Exception("Current data: null"))
                }
            }

        // put returns the registration previously stored under this ID. Removing it means a
        // repeated subscribe with the same ID leaves only the new listener active.
        listenerMap.put(data.listenerID, listenerRegistration)?.remove()
    }

    /**
     * データ購読解除
     *　登録したリスナーの登録削除の要求
     *
     * @param cloudStorageData
     */
    override fun unsubscribe(cloudStorageData: CloudStorageData) {
        val data = cloudStorageData as FireStoreUnsubscribeData

        // An unknown listenerID is ignored.
        listenerMap[data.listenerID]?.remove()
    }
}
