/*
 * Turns the outcome of an OkHttp upload call into one call of the completion lambda, always run on
 * the main dispatcher. The lambda gets true with the URL from result.variants[0] of the JSON body,
 * or false with a message. Network errors, non-success status codes, null bodies, unparseable JSON
 * and a missing result or variants each end in exactly one failure call.
 */
package com.belbevia.wwd.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class UploadImageToCloudflareCallback(
    private val completion: (Boolean, String?) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        CoroutineScope(Dispatchers.Main).launch {
            completion(false, e.localizedMessage)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read once here and reused below.
        val bodyString = response.body?.string()
        if (response.isSuccessful && bodyString != null) {
            val jsonObject = try {
                JSONObject(bodyString)
            } catch (parseError: Exception) {
                CoroutineScope(Dispatchers.Main).launch {
                    completion(false, "Failed to parse response")
                }
                // Leaving onResponse here keeps the failure call the only completion.
                return
            }
            val resultObject = jsonObject.optJSONObject("result")
            val variantsArray = resultObject?.optJSONArray("variants")
            // Null only when result or variants is absent.
            val imageURL = variantsArray?.optString(0)
            CoroutineScope(Dispatchers.Main).launch {
                if (imageURL != null) {
                    completion(true, imageURL)
                } else {
                    completion(false, "Failed to upload")
                }
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                completion(false, "Server returned status: ${response.code}")
            }
        }
    }
}
