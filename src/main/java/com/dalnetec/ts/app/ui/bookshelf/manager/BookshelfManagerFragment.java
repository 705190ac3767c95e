/*
 * Shows shelf books in a three-column grid where tapping a cover adds or removes its book id in
 * the adapter's selection, and the toolbar menu selects all or clears all. After each of these
 * changes the count hint is rebuilt through buildHint from adapter.selectedCount(). The presenter
 * is created and attached in onCreateView and detached in onDestroyView, so its lifetime follows
 * the fragment's view rather than the fragment. onAttach requires the host to be an
 * AppCompatActivity and throws otherwise.
 */
package com.dalnetec.ts.app.ui.bookshelf.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evbetor.app.injection.AppComponent;
import com.elritix.domain.model.ShelfBook2;

import net.lorrefen.sxyd.app.R;

public class BookshelfManagerFragment extends Fragment {
    @BindView(R.id.bookshelf_manager_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.bookshelf_manager_delete)
    View mDelete;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bookshelf_manager_selected_count_hint)
    TextView mDeleteHint;

    /**
     * Assigned in onViewCreated; the toolbar menu handler and the grid item click handler both
     * read it, so they depend on that method having run first.
     */
    private ManagerAdapter adapter;
    private io.reactivex.disposables.a_2 disposables;
    private BookshelfManagerPresenter presenter;

    /**
     * The type travels under the "type" argument key and is read back from getArguments() in
     * onCreateView.
     */
    public static BookshelfManagerFragment newInstance(int type) {
        BookshelfManagerFragment f = new BookshelfManagerFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        f.setArguments(b);
        return f;
    }

    private void onNavigationClick(View v) {
        requireActivity().onBackPressed();
    }

    /**
     * Menu items are addressed by position, 0 for select-all and 1 for cancel-all, and each click
     * hides the pressed one and shows the other. Cancel empties adapter.selectedIds directly and
     * then calls notifyDataSetChanged, so every cell is rebound with the empty selection.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.bookshelf_manager_select_all) {
            mToolbar.getMenu().getItem(0).setVisible(false);
            mToolbar.getMenu().getItem(1).setVisible(true);
            adapter.selectAll();
            mDeleteHint.setText(buildHint(adapter.selectedCount()));
            return true;
        } else if (item.getItemId() == R.id.bookshelf_manager_cancel_all) {
            mToolbar.getMenu().getItem(1).setVisible(false);
            mToolbar.getMenu().getItem(0).setVisible(true);
            adapter.selectedIds.clear();
            adapter.notifyDataSetChanged();
            mDeleteHint.setText(buildHint(adapter.selectedCount()));
            return false;
        }
        return false;
    }

    /**
     * Puts the count into the shelf_manage_title string and tints from index 3 up to two
     * characters before the end with colorAccent. For a 10-character text the span covers indices
     * 3 to 7; a text shorter than 5 characters would put the span's end before its start.
     */
    private SpannableString buildHint(int count) {
        String text = getString(R.string.shelf_manage_title, count);

        int color = ContextCompat.c(requireContext(), R.color.colorAccent);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(
                new ForegroundColorSpan(color),
                3,
                ss.length() - 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        return ss;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("the host activity must be AppCompatActivity.");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.ts_bookshelf_manager_frag, container, false);
        ButterKnife.bind(this, view);
        disposables = new io.reactivex.disposables.a_2();
        presenter = new BookshelfManagerPresenter(AppComponent.bookshelfRepository());

        Bundle args = getArguments();
        if (args != null) {
            args.getInt("type");
        }
        presenter.attach();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // detach pairs with the attach in onCreateView; a recreated view gets a new presenter
        // there.
        disposables.a();
        presenter.detach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setNavigationOnClickListener((v) -> onNavigationClick(v));
        mToolbar.a(R.menu.bookshelf_manager_menu);
        // Starts with cancel-all (item 1) hidden and a zero count, matching the empty selection.
        mToolbar.getMenu().getItem(1).setVisible(false);
        mDeleteHint.setText(buildHint(0));
        mToolbar.setOnMenuItemClickListener((item) -> onMenuItemClick(item));

        adapter = new ManagerAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.a(new GridSpacingDecoration());
        mRecyclerView.a(new OnItemClickListener() {
            @Override
            public final void onSimpleItemClick(
                    BaseQuickAdapter adapter,
                    View view,
                    int position
            ) {
                // Reads the fragment's adapter field rather than the callback parameter, and flips
                // the tapped book's id in or out of selectedIds, so a second tap on the same cover
                // deselects it.
                ManagerAdapter managerAdapter = BookshelfManagerFragment.this.adapter;
                ShelfBook2 item = (ShelfBook2) managerAdapter.getItem(position);
                if (managerAdapter.selectedIds.contains(item.book.id)) {
                    managerAdapter.selectedIds.remove(item.book.id);
                } else {
                    managerAdapter.selectedIds.add(item.book.id);
                }
                // The position doubles as a change payload, asking for a rebind of that one cell
                // before the hint is refreshed with the new count.
                managerAdapter.notifyItemChanged(position, position);
                mDeleteHint.setText(buildHint(BookshelfManagerFragment.this.adapter.selectedCount()));
            }
        });
    }
}
