/*
 * Rebuilds many Parcelable types from a Parcel through one creator, with the integer kind choosing
 * the type. Most kinds pass the parcel to the type's own Parcel constructor. Kinds 0–2 build a
 * default instance and read each field here. Kinds 10, 11 and 22 let the constructor read first,
 * then read more fields on top. Because Parcel reads are positional, each branch's read order must
 * match the order in which that type wrote itself. newArray must map every kind to the same type
 * as createFromParcel.
 */
package app.parcel

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.versionedparcelable.ParcelImpl

import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.config.BoxingCropOption
import com.bilibili.boxing.model.entity.AlbumEntity
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.google.firebase.messaging.n_2
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineFriendProfile
import com.linecorp.linesdk.LineGroup
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginResult
import com.linecorp.linesdk.internal.pkce.PKCECode
import com.linecorp.linesdk.openchat.OpenChatRoomInfo
import com.evbetor.app.ui.authorization.email.MultiTypeHandler

/**
 * Parcelable.Creator shared by several parcelable types; [kind] selects the type.
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> BoxingConfig().apply {
            this.a = BoxingConfig.Mode.SINGLE_IMG
            this.b = BoxingConfig.ViewMode.PREVIEW
            this.l = true
            this.m = 9
            // Enums travel as their ordinal, with -1 meaning null; for example 1 becomes
            // values()[1]. An ordinal outside values() throws ArrayIndexOutOfBoundsException.
            parcel.readInt().let { a = if (it == -1) null else BoxingConfig.Mode.values()[it] }
            parcel.readInt().let { b = if (it == -1) null else BoxingConfig.ViewMode.values()[it] }
            c = parcel.readParcelable(BoxingCropOption::class.java.classLoader)
            d = parcel.readInt()
            e = parcel.readInt()
            f = parcel.readInt()
            g = parcel.readInt()
            h = parcel.readInt()
            i = parcel.readInt()
            // Booleans travel as one byte, and any nonzero byte reads as true.
            j = parcel.readByte() != 0.toByte()
            k = parcel.readByte() != 0.toByte()
            // This read replaces the l = true default set above, just as the reads at 55, 56 and
            // 67 replace the other defaults.
            l = parcel.readByte() != 0.toByte()
            m = parcel.readInt()
        }
        // Reads, in order, a Uri, two floats and two ints; reordering them would shift every later
        // value.
        1 -> BoxingCropOption().apply {
            a = parcel.readParcelable(Uri::class.java.classLoader)
            b = parcel.readFloat()
            c = parcel.readFloat()
            d = parcel.readInt()
            e = parcel.readInt()
        }
        2 -> AlbumEntity(0).apply {
            // The read order c, a, d, e, b is not alphabetical; it has to mirror the writer's
            // order exactly.
            c = parcel.readString()
            a = parcel.readInt()
            d = parcel.readString()
            // readList appends into the new empty list, so e holds only the items from this
            // parcel.
            e = ArrayList<BaseMedia>().also {
                parcel.readList(it, BaseMedia::class.java.classLoader)
            }
            b = parcel.readByte() != 0.toByte()
        }
        // Kinds 3 to 9 need nothing beyond the type's own Parcel constructor.
        3 -> LineAccessToken(parcel)
        4 -> LineApiError(parcel)
        5 -> LineCredential(parcel)
        6 -> LineFriendProfile(parcel)
        7 -> LineGroup(parcel)
        8 -> LineIdToken(parcel)
        9 -> LineProfile(parcel)
        // ImageMedia(parcel) consumes its part of the parcel first; the fields below are read from
        // the bytes that follow.
        10 -> ImageMedia(parcel).apply {
            d = parcel.readByte() != 0.toByte()
            e = parcel.readString()
            f = parcel.readString()
            g = parcel.readInt()
            h = parcel.readInt()
            parcel.readInt().let {
                // Uses the same -1-for-null ordinal encoding as the BoxingConfig enums.
                i = if (it == -1) null else ImageMedia.IMAGE_TYPE.values()[it]
            }
            j = parcel.readString()
        }
        // As with ImageMedia, the constructor reads first, then four strings follow in a fixed
        // order.
        11 -> VideoMedia(parcel).apply {
            d = parcel.readString()
            e = parcel.readString()
            f = parcel.readString()
            g = parcel.readString()
        }
        12 -> LineAuthenticationConfig(parcel)
        13 -> LineAuthenticationParams(parcel)
        14 -> LineLoginResult(parcel)
        15 -> PKCECode(parcel)
        16 -> ParcelImpl(parcel)
        // The two strings are passed in constructor argument order, and Kotlin evaluates them left
        // to right, so the first string read becomes the first argument.
        17 -> OpenChatRoomInfo(parcel.readString(), parcel.readString())
        18 -> AppGroupCreationContent(parcel)
        19 -> CameraEffectArguments(parcel)
        20 -> CameraEffectTextures(parcel)
        21 -> GameRequestContent(parcel)
        // After the constructor, the parcel holds g, then a nested CameraEffectArguments, then a
        // nested CameraEffectTextures, read in that order.
        22 -> ShareCameraEffectContent(parcel).apply {
            g = parcel.readString()
            // The cast below throws ClassCastException if payload is not a Bundle. If the nested
            // parcelable is null, nothing is copied, but h is still built.
            h = CameraEffectArguments(MultiTypeHandler(24).apply {
                val bundle = payload
                parcel.readParcelable<CameraEffectArguments>(CameraEffectArguments::class.java.classLoader)?.let {
                    (bundle as Bundle).putAll(it.a)
                }
            })
            // Same pattern as h: the values of the nested CameraEffectTextures, when present, are
            // copied before i is built.
            i = CameraEffectTextures(n_2().apply {
                val bundle = a
                parcel.readParcelable<CameraEffectTextures>(CameraEffectTextures::class.java.classLoader)?.let {
                    bundle.putAll(it.a)
                }
            })
        }
        23 -> ShareHashtag(parcel)
        24 -> ShareLinkContent(parcel)
        25 -> ShareMediaContent(parcel)
        26 -> ShareMessengerURLActionButton(parcel)
        27 -> SharePhoto(parcel)
        28 -> SharePhotoContent(parcel)
        else -> ShareStoryContent(parcel)
    }

    /**
     * Returns a null-filled array of the type that createFromParcel builds for the same kind. A
     * mismatch between the two maps would give Android an array of the wrong element type.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<BoxingConfig>(size)
        1 -> arrayOfNulls<BoxingCropOption>(size)
        2 -> arrayOfNulls<AlbumEntity>(size)
        3 -> arrayOfNulls<LineAccessToken>(size)
        4 -> arrayOfNulls<LineApiError>(size)
        5 -> arrayOfNulls<LineCredential>(size)
        6 -> arrayOfNulls<LineFriendProfile>(size)
        7 -> arrayOfNulls<LineGroup>(size)
        8 -> arrayOfNulls<LineIdToken>(size)
        9 -> arrayOfNulls<LineProfile>(size)
        10 -> arrayOfNulls<ImageMedia>(size)
        11 -> arrayOfNulls<VideoMedia>(size)
        12 -> arrayOfNulls<LineAuthenticationConfig>(size)
        13 -> arrayOfNulls<LineAuthenticationParams>(size)
        14 -> arrayOfNulls<LineLoginResult>(size)
        15 -> arrayOfNulls<PKCECode>(size)
        16 -> arrayOfNulls<ParcelImpl>(size)
        17 -> arrayOfNulls<OpenChatRoomInfo>(size)
        18 -> arrayOfNulls<AppGroupCreationContent>(size)
        19 -> arrayOfNulls<CameraEffectArguments>(size)
        20 -> arrayOfNulls<CameraEffectTextures>(size)
        21 -> arrayOfNulls<GameRequestContent>(size)
        22 -> arrayOfNulls<ShareCameraEffectContent>(size)
        23 -> arrayOfNulls<ShareHashtag>(size)
        24 -> arrayOfNulls<ShareLinkContent>(size)
        25 -> arrayOfNulls<ShareMediaContent>(size)
        26 -> arrayOfNulls<ShareMessengerURLActionButton>(size)
        27 -> arrayOfNulls<SharePhoto>(size)
        28 -> arrayOfNulls<SharePhotoContent>(size)
        else -> arrayOfNulls<ShareStoryContent>(size)
    }
}
