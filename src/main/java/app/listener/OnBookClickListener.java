package app.listener;

/**
 * Told the index of the book that was tapped in a row of books.
 */
public interface OnBookClickListener {
    void onBookClick(int position);
}
