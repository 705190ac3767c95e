/*
 * Shows a list of books as one vlayout row that scrolls sideways. Each bind gives the row's inner
 * RecyclerView a fresh horizontal LinearLayoutManager and a HorizontalBookAdapter over the items
 * passed to the constructor. Tapping a book opens it in the reader and logs the tap with its
 * position and id.
 */
package com.dalnetec.ts.app.ui.bookstore.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetor.app.di.AppComponent;
import app.model.Book;
import com.elritix.xm.analysis.Analytics;
import elritix.io.component.utils.DensityUtils;

import group.deny.app.reader.ReaderActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lorrefen.sxyd.app.R;

public final class TypeListSXBZBDAdapter extends DelegateAdapter.Adapter {
    /**
     * Read on every bind and every click, so this list must not be null. A click index is only
     * valid while this list still matches what the inner adapter shows.
     */
    List<Book> items;

    public TypeListSXBZBDAdapter(List<Book> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // One row; the books scroll inside it rather than appearing as separate rows of the outer
        // list.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ts_store_item_book_22, parent, false);
        view.setClickable(true);
        return new BookHransverseHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookHransverseHolder bookHolder = (BookHransverseHolder) holder;
        Context context = bookHolder.recyclerView.getContext();
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A new manager and adapter are created on every bind, so the inner list's scroll position
        // is not kept when the row is bound again.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        bookHolder.recyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        HorizontalBookAdapter adapter = new HorizontalBookAdapter(items);
        bookHolder.recyclerView.setAdapter(adapter);
        // The decoration is added only when none exists, because holders are bound repeatedly and
        // each extra decoration would add another 10dp gap.
        if (bookHolder.recyclerView.getItemDecorationCount() == 0) {
            bookHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every book, including the last, gets 10dp of space on its right edge.
                    outRect.right = (int) DensityUtils.dpToPx(10.0F);
                }
            });
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Context context = bookHolder.recyclerView.getContext();
                // The index is looked up in items rather than in the clicked adapter; this works
                // because the inner adapter was built from the same list.
                Book book = items.get(position);
                ReaderActivity.start(context,book.id,-1,true);
                Map<String, String> properties = new HashMap<>();
                properties.put("position", String.valueOf(position));
                properties.put("book_id", String.valueOf(book.id));
                // The home_recommend_book event is logged after the reader has been started.
                Analytics.logEvent("home_recommend_book", AppComponent.get(), properties);
            }
        });
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 20 keeps these holders separate from those of the other sections.
        return 20;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        com.alibaba.android.vlayout.a.k layoutHelper = new com.alibaba.android.vlayout.a.k();
        layoutHelper.h(DensityUtils.dpToPx(0));
        return layoutHelper;
    }

    class BookHransverseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_strore_horizontal)
        RecyclerView recyclerView;

        public BookHransverseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
