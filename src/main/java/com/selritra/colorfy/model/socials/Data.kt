/*
 * Holds one item to share and passes it between components as a Parcelable: a type, title, text,
 * source URL and two URIs. createForPlatform wraps a file that already exists. fromShare downloads
 * the share's image into the app cache directory and reuses that cached copy on later calls.
 * isValid decides whether an item has enough data to be shared.
 */
package com.selritra.colorfy.model.socials

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import api.client.ApiClient
import api.client.ApiRequest
import text.StringUtils
import com.google.common.base.Throwables
import com.selritra.colorfy.app.App
import okhttp3.ResponseBody
import app.common.IoUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

data class Data(
    @JvmField var mType: String? = TYPE_VIDEO,
    @JvmField var mTitle: String? = "",
    @JvmField var mContent: String? = "",
    @JvmField var mUrl:String? = "" ,
    @JvmField var mData:Uri? = null,
    @JvmField var mDataFile:Uri? = null): Parcelable {
    companion object {
        const val TYPE_VIDEO = "video"
        const val TYPE_IMAGE = "image"

        /**
         * Fields are read back in exactly the order writeToParcel writes them, so changing the
         * order on one side without the other mixes up the fields.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(Data::class.java.classLoader),
                    parcel.readParcelable(Data::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun createForPlatform(file:File, isVideo:Boolean, platform:Platform): Data {
            // The two platforms checked here get a plain file URI. Every other platform gets a
            // FileProvider content URI under the app's authority.
            val shareFile = if (platform == Platform.QQ ||
                    platform == Platform.QZONE) {
                    file.toUri()
                }else{
                    FileProvider.getUriForFile(App.instance, "com.selritra.colorfy.fileprovider", file)
                }

            // Only the type and the data URI are set. Title, content and url keep their defaults,
            // and mDataFile stays null.
            return Data(mType = if (isVideo) TYPE_VIDEO else TYPE_IMAGE, mData = shareFile)
        }

        @Throws(IOException::class)
        fun fromShare(share: Share): Data {
            val data = Data(mType = TYPE_IMAGE, mTitle = share.shareTitle, mContent = share.shareContent, mUrl = share.shareImgUrl)
            val cacheDir = App.instance.cacheDir
            // A missing cache directory is created. If something exists at that path but is not a
            // directory, an IOException is thrown.
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    throw IOException("Can't mkdirs of $cacheDir")
                }
            } else if (!cacheDir.isDirectory) {
                throw IOException("The dir must be a folder.")
            }
            // The file name comes from the URL, so the same URL always points to the same cache
            // file.
            val name = StringUtils.digest(data.mUrl)
            val cacheFile = File(cacheDir, name)
            // A cached file is reused only if it is non-empty. A missing or zero-length file is
            // downloaded again.
            if (!cacheFile.exists() || cacheFile.length() <= 0) {
                // Download into a temporary file first, then move it into place
                val request: ApiRequest = ApiClient.createRequestForUrl(data.mUrl)
                // The download goes into the ".bak" file and is renamed only after a full copy, so
                // an interrupted copy never fills cacheFile.
                val tmpFile = File(cacheDir, "$name.bak")
                val body: ResponseBody = request.executeRaw()
                try {
                    val inputStream: InputStream = body.byteStream()
                    var outputStream: FileOutputStream? = null
                    try {
                        outputStream = FileOutputStream(tmpFile)
                        val bf = ByteArray(8192)
                        while (true) {
                            val len = inputStream.read(bf)
                            // read returns -1 at end of stream. A result of 0 also ends the loop.
                            if (len <= 0) break
                            outputStream.write(bf, 0, len)
                        }
                    } catch (e: Throwable) {
                        // IOException and unchecked throwables are rethrown unchanged. Any other
                        // Throwable is wrapped in an IOException, which matches the declared
                        // @Throws.
                        Throwables.propagateIfPossible(e, IOException::class.java)
                        throw IOException(e)
                    } finally {
                        IoUtil.closeQuietly(outputStream)
                    }
                } finally {
                    // The response body is closed even when the copy fails.
                    IoUtil.closeQuietly(body)
                }
                if (!tmpFile.renameTo(cacheFile)) {
                    throw IOException("The file can't rename to $cacheFile")
                }
            }
            // mData is a content URI for sharing with other apps, and mDataFile is the plain file
            // URI of the same cached file.
            data.mData = FileProvider.getUriForFile(App.instance, "com.selritra.colorfy.fileprovider", cacheFile)
            App.instance.grantUriPermission("*", data.mData, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            data.mDataFile = cacheFile.toUri()
            return data
        }
    }
    fun isValid(): Boolean {
        // Only the type and mData are checked. mDataFile, title, content and url may be empty.
        return (TYPE_VIDEO == mType || TYPE_IMAGE == mType) && mData != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mType)
        parcel.writeString(mTitle)
        parcel.writeString(mContent)
        parcel.writeString(mUrl)
        parcel.writeParcelable(mData, flags)
        parcel.writeParcelable(mDataFile, flags)
    }

    override fun describeContents(): Int {
        // No special objects such as file descriptors are written to the parcel.
        return 0
    }
}
