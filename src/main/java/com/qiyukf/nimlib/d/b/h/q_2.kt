/*
 * Turns a finished weights download into a model, then hands each task the rule file that goes
 * with it. onComplete parses the file into named float tensors, renames their keys through
 * Model.keyMapping and builds a Model; if any of these steps returns null, nothing further
 * happens. Each task in slaves gets its own callback holding that task and the shared model, and
 * the callback receives the task's rule file. transform passes its argument, with the same slaves
 * list, to k_2.b.
 */
package com.qiyukf.nimlib.d.b.h

import com.qiyukf.nimlib.push.packet.b.c_2
import crash.CrashShield
import download.DownloadCallback
import download.FileDownloadTask
import lambdas.MergedCallback
import ml.Model
import ml.ModelManager
import ml.ModelTask
import ml.Tensor
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import kotlin.text.Charsets
import org.json.JSONObject

class q_2(val slaves: ArrayList<*>) : com.qiyukf.nimlib.r.d_2.a_2, DownloadCallback {

    /**
     * Returns null both for a null map and when the Model constructor throws, so callers see a
     * single failure value.
     */
    private fun buildModel(map: HashMap<String, Tensor>?): Model? {
        if (map == null) {
            return null
        }
        return try {
            Model(map)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads a weights file: a little-endian header length, a JSON header mapping
     * each tensor name to its shape, then the float data of every tensor in key order.
     */
    private fun parseWeights(file: File): HashMap<String, Tensor>? {
        if (CrashShield.isCrashing(ModelManager::class.java)) {
            return null
        }
        try {
            try {
                val inputStream = FileInputStream(file)
                // available() is taken as the file size, and every byte is read into memory before
                // parsing starts.
                val available = inputStream.available()
                val dataInputStream = DataInputStream(inputStream)
                val bytes = ByteArray(available)
                dataInputStream.readFully(bytes)
                dataInputStream.close()
                if (available < 4) {
                    return null
                }
                val headerBuffer = ByteBuffer.wrap(bytes, 0, 4)
                headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val headerLength = headerBuffer.getInt()
                // Tensor data starts right after the 4-byte length and the header, so a file
                // shorter than that is rejected.
                var offset = headerLength + 4
                if (available < offset) {
                    return null
                }
                val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                val names = json.names()
                // An empty header object makes names() return null, so the !! throws and the inner
                // catch returns null.
                val length = names!!.length()
                val keys = arrayOfNulls<String>(length)
                for (i in 0 until length) {
                    keys[i] = names.getString(i)
                }
                if (length > 1) {
                    // Data blocks are consumed in this sorted order, so a file that stores them in
                    // any other order would assign floats to the wrong names.
                    Arrays.sort(keys)
                }
                val map = HashMap<String, Tensor>()
                for (key in keys) {
                    if (key == null) {
                        continue
                    }
                    val shapeArray = json.getJSONArray(key)
                    val rank = shapeArray.length()
                    val shape = IntArray(rank)
                    var count = 1
                    for (i in 0 until rank) {
                        shape[i] = shapeArray.getInt(i)
                        count *= shape[i]
                    }
                    // Each element is a 4-byte float. A shape [2, 3] gives count 6 and 24 bytes,
                    // and offset moves on by 24 for the next key.
                    val size = count * 4
                    val end = offset + size
                    // A block running past the end of the file rejects the whole file, not just
                    // this tensor.
                    if (end > available) {
                        return null
                    }
                    val dataBuffer = ByteBuffer.wrap(bytes, offset, size)
                    dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val tensor = Tensor(shape)
                    dataBuffer.asFloatBuffer().get(tensor.data, 0, count)
                    map[key] = tensor
                    offset = end
                }
                return map
            } catch (e: Exception) {
                return null
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(ModelManager::class.java, e)
            return null
        }
    }

    override fun transform(obj: Any?): Any? {
        return k_2.b(slaves, obj as c_2)
    }

    override fun onComplete(file: File) {
        Model.keyMapping
        val model = buildModel(mapKeys(parseWeights(file)))
        if (model != null) {
            for (slave in slaves) {
                val task = slave as ModelTask
                val fileName = android.support.v4.media.session.a_2.q(
                    StringBuilder().append(task.useCase).append('_'),
                    task.versionId,
                    "_rule"
                )
                val callback = MergedCallback(10, task, model)
                val ruleFile = File(ModelManager.getModelDirectory(), fileName)
                val url = task.ruleUrl
                // Without a rule URL, or with the file already present, the callback gets the
                // local path directly, whether or not that file exists.
                if (url != null && !ruleFile.exists()) {
                    FileDownloadTask(url, ruleFile, callback).execute()
                } else {
                    callback.onComplete(ruleFile)
                }
            }
        }
    }

    // Renames tensor keys according to the model's key mapping
    private fun mapKeys(map: HashMap<String, Tensor>?): HashMap<String, Tensor>? {
        if (map != null) {
            val mapped = HashMap<String, Tensor>()
            var keyMapping: Map<String, String>? = null
            if (!CrashShield.isCrashing(Model::class.java)) {
                try {
                    keyMapping = Model.keyMapping
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(Model::class.java, e)
                }
            }
            // If two old keys map to the same new key, the one iterated later replaces the other,
            // and HashMap gives no fixed order.
            for ((key, value) in map) {
                var newKey = key
                if (keyMapping!!.containsKey(key)) {
                    // A key present in the mapping with a null target makes the whole result null.
                    newKey = keyMapping[key] ?: return null
                }
                mapped[newKey] = value
            }
            return mapped
        }
        return null
    }
}
