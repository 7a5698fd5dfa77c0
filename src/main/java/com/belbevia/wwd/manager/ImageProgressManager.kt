package com.belbevia.wwd.manager

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.belbevia.wwd.WWDApplication

import java.util.Date

object ImageProgressManager {
    private const val UPLOADING_URLS_KEY = "UPLOADING_PROGRESS"

    fun getImageProgress(context: Context = WWDApplication.context()): HashMap<String, ImageProgressStatus> {
        val typeToken = object : TypeToken<HashMap<String, ImageProgressStatus>>() {}
        val urls = PreferencesHelper.getValue(context, UPLOADING_URLS_KEY, typeToken)
        // When nothing is stored, an empty map is returned so that callers can still add to it and
        // save it.
        return urls ?: HashMap<String, ImageProgressStatus>()
    }

    fun getImageUrl(context: Context = WWDApplication.context(), todoId: String): String? {
        return getImageProgress(context)[todoId]?.url
    }

    fun getStatus(context: Context = WWDApplication.context(), todoId: String): String {
        val urls = getImageProgress(context)
        // setUploadedStatus deletes the entry on "done", so a missing entry is read as finished.
        val status = urls[todoId] ?: return "done"
        val statusString = status.status
        if (statusString == "progress") {
            // The first check of an in-progress entry with no start time records the current time
            // and saves it, and the 30-second limit is counted from here.
            if (status.started == null) {
                status.started = Date()
                urls[todoId] = status
                setImageProgress(context, urls)
            } else {
                // An upload still in progress after 30 seconds counts as failed
                val timeInterval = (status.started?.time?.div(1000L) ?: 0L) - (Date().time / 1000L)
                if (timeInterval < -30) {
                    setUploadedStatus(context, todoId, "failed")
                    return "failed"
                }
            }
        }
        return statusString
    }

    fun setImageProgress(context: Context = WWDApplication.context(), urls: HashMap<String, ImageProgressStatus>) {
        PreferencesHelper.setValue(context, UPLOADING_URLS_KEY, urls)
    }

    fun setUploaded(context: Context = WWDApplication.context(), todoId: String, status: String, url: String) {
        val urls = getImageProgress(context)
        // Replaces any existing entry and resets its start time to now.
        urls[todoId] = ImageProgressStatus(status, url, Date())
        setImageProgress(context, urls)
    }

    fun setUploadedStatus(context: Context = WWDApplication.context(), todoId: String, status: String) {
        val urls = getImageProgress(context)
        val value = urls[todoId] ?: return
        if (status == "done") {
            urls.remove(todoId)
        } else {
            value.status = status
            urls[todoId] = value
        }
        setImageProgress(context, urls)
    }
}
