package com.elritix.data

import domain.YlTopicBookInfo
import domain.YlTopicData
import domain.YlTopicHeadInfo
import com.elritix.data.network.model.YlTopicDataModel
import mapper.ModelMapper

internal object ProjectUiDataMapper : Function1<YlTopicDataModel, YlTopicData> {
    @Override
    override fun invoke(model: YlTopicDataModel): YlTopicData {
        // A missing head throws NullPointerException and fails the whole mapping.
        val headModel = model.head!!;
        val headInfo = YlTopicHeadInfo(headModel.id, headModel.title, headModel.label, headModel.desc, headModel.cover, headModel.link, headModel.bookCount, headModel.readCount, headModel.updated);
        val bookModels = model.books;
        val books = ArrayList<YlTopicBookInfo>(bookModels.size);
        for (book in bookModels) {
            val image = book.cover;
            // A missing cover maps to a null image. The other book fields pass through by name.
            val bookInfo = YlTopicBookInfo(book.bookId, book.bookName, book.authorName, book.intro, book.category, book.wordCount, book.status, 0, book.readNum, if (image != null) ModelMapper.toImage(image) else null, book.tag, book.label);
            books.add(bookInfo);
        };
        return YlTopicData(headInfo, books);
    }
}
