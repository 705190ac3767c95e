/*
 * Serves two roles that share four fields. With the database constructor, it inserts ItemEntity
 * rows in a transaction. With the typeface constructor, it reads a glyph vector from the metadata
 * list and writes each glyph's first codepoint into a char array. It also inserts every glyph into
 * a GlyphNode tree, which makes the glyphs findable by their codepoint sequence.
 */
package app.data.util

import android.graphics.Typeface
import androidx.core.view.n0_2
import com.elritix.data.database.AppDatabase_Impl
import emoji.GlyphEntry
import emoji.GlyphNode
import entity.ItemEntity
import java.nio.ByteBuffer

class EmojiMetadataStore {
    val typeface: Any
    val database: Any
    val emojiTree: Any
    val insertAdapter: Any

    constructor(database: AppDatabase_Impl) {
        this.database = database
        insertAdapter = androidx.work.impl.model.b_2(database, 20)
        emojiTree = TableStatement(database, 5)
        typeface = TableStatement(database, 6)
    }

    fun insert(entity: ItemEntity) {
        val database = this.database as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        // endTransaction in finally commits only when setTransactionSuccessful was reached, so a
        // failing insert leaves no partial write.
        try {
            (insertAdapter as androidx.work.impl.model.b_2).g(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Reads the glyph count from the metadata list and indexes every glyph by its codepoints. */
    constructor(typeface: Typeface, metadataList: androidx.emoji2.text.flatbuffer.b_2) {
        this.typeface = typeface
        database = metadataList
        emojiTree = GlyphNode(1024)
        // An offset of 0 means the field is absent, and the glyph count becomes 0. Otherwise the
        // count is the int read at the vector's position. For example, if offset 8 and a = 100
        // give vectorStart 108, and the int stored at 108 is 20, then the count is read at 128.
        val offset = metadataList.b(6)
        val count: Int
        if (offset != 0) {
            val vectorStart = offset + metadataList.a
            val vectorPosition = (metadataList.d as ByteBuffer).getInt(vectorStart) + vectorStart
            count = (metadataList.d as ByteBuffer).getInt(vectorPosition)
        } else {
            count = 0
        }
        // Each glyph gets two char slots, enough for one codepoint as a surrogate pair.
        insertAdapter = CharArray(count * 2)
        val secondOffset = metadataList.b(6)
        val length: Int
        if (secondOffset != 0) {
            val vectorStart = secondOffset + metadataList.a
            val vectorPosition = (metadataList.d as ByteBuffer).getInt(vectorStart) + vectorStart
            length = (metadataList.d as ByteBuffer).getInt(vectorPosition)
        } else {
            length = 0
        }
        // The loop bound is computed again in the same way as count, so it equals the array's
        // glyph capacity.
        for (i in 0 until length) {
            val glyph = GlyphEntry(this, i)
            val item: n0_2 = glyph.getMetadata()
            val codepointOffset = item.b(4)
            val codepoint = if (codepointOffset != 0) (item.d as ByteBuffer).getInt(codepointOffset + item.a) else 0
            // Glyph 3 writes at index 6. A codepoint above U+FFFF fills both slots 6 and 7, while
            // one in the Basic Multilingual Plane fills only slot 6.
            val charIndex = i * 2
            Character.toChars(codepoint, insertAdapter as CharArray, charIndex)
            // Every glyph must have at least one codepoint, otherwise end would be -1 for the put
            // below.
            Checks.checkArgument("invalid metadata codepoint length", glyph.getCodepointCount() > 0)
            val end = glyph.getCodepointCount() - 1
            (emojiTree as GlyphNode).put(glyph, 0, end)
        }
    }
}
