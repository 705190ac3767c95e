package com.elritix.data

import domain.YlTopicBookInfo
import domain.YlTopicData
import domain.YlTopicHeadInfo
import com.elritix.data.network.model.YlTopicDataModel
import mapper.ModelMapper

internal object ProjectUiDataMapper : Function1<YlTopicDataModel, YlTopicData> {
    @Override
    override fun invoke(model: YlTopicDataModel): YlTopicData {
        // A null a throws NullPointerException and fails the whole mapping.
        val headModel = model.a!!;
        val headInfo = YlTopicHeadInfo(headModel.a, headModel.b, headModel.c, headModel.d, headModel.e, headModel.f, headModel.g, headModel.h, headModel.i);
        val bookModels = model.b;
        val books = ArrayList<YlTopicBookInfo>(bookModels.size);
        for (book in bookModels) {
            val image = book.j;
            // A null j maps to a null image. The other book fields pass through by position.
            val bookInfo = YlTopicBookInfo(book.a, book.b, book.c, book.d, book.e, book.f, book.g, book.h, book.i, if (image != null) ModelMapper.toImage(image) else null, book.k, book.l);
            books.add(bookInfo);
        };
        return YlTopicData(headInfo, books);
    }
}
