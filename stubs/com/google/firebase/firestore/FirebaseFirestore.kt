// Stand-in for Cloud Firestore, a server that can't be had here: the members the app calls, answered
// from the JSON file that the system property firestore.data names, laid out as
// {"Collection": {"documentId": {"field": "text" or ["texts"]}}}, through the real Task of
// play-services-tasks, so success listeners run on the main thread after the call has returned.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class FirebaseFirestore private constructor() {
    /**
     * Accepts any path, whereas Firestore rejects one with an even number of segments.
     */
    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        // Hands back one fixed instance without any initialised FirebaseApp, whereas Firestore's
        // getInstance throws IllegalStateException when no default app exists.
        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val path: String) {
    /** The collection's documents as the file holds them now, or null where it has none. */
    internal fun read(): JSONObject? =
        JSONObject(File(System.getProperty("firestore.data")!!).readText()).optJSONObject(path)

    fun document(documentPath: String) = DocumentReference(this, documentPath)

    /** Like Firestore, lists the documents in the order of their ids. */
    fun get(): Task<QuerySnapshot> {
        val docs = read() ?: JSONObject()
        return Tasks.forResult(QuerySnapshot(docs.keys().asSequence().sorted().map { DocumentSnapshot(it, docs.getJSONObject(it)) }.toList()))
    }
}

class DocumentReference internal constructor(private val parent: CollectionReference, val id: String) {
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(id, parent.read()?.optJSONObject(id)))
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(val id: String, private val data: JSONObject?) {
    fun exists() = data != null

    fun get(field: String): Any? = when (val value = data?.opt(field)) {
        is JSONArray -> List(value.length()) { value.getString(it) }
        else -> value
    }

    fun getString(field: String) = get(field) as String?
}
