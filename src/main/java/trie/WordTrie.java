/*
 * Character trie rooted at a space-keyed node at depth 0. insert walks the word one character at a
 * time, reusing existing children and creating missing ones, then marks the last node as a word
 * end that carries the given text.
 */
package trie;

public final class WordTrie {
    public final TrieNode root = new TrieNode(' ');

    /**
     * Null or empty words are ignored, and inserting the same word again overwrites its stored
     * text.
     */
    public final void insert(String word, String text) {
        if (word == null)
            return;
        char[] letters = word.toCharArray();
        if (letters.length < 1)
            return;
        TrieNode current = root;
        for (int j = 0; j < letters.length; ++j) {
            // Keys are autoboxed Character values, the same kind the put below stores, so lookups
            // find existing children.
            TrieNode child = (TrieNode) current.children.get(letters[j]);
            if (child != null) {
                current = child;
            } else {
                TrieNode node = new TrieNode(letters[j]);
                // For example, inserting "ab" gives node a depth 1 and node b depth 2.
                node.depth = current.depth + 1;
                current.children.put(letters[j], node);
                current = node;
            }
        }
        current.isEnd = true;
        current.value = text;
    }
}
