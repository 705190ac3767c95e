/*
 * Node of a character trie that holds its own character, a raw map from child character to child
 * node, a word-end flag with its stored value, and its distance from the root.
 */
package trie;

import java.util.HashMap;

public final class TrieNode {
    public final char character;
    public final HashMap children;
    public boolean isEnd;
    public String value;
    public int depth = 0;

    public TrieNode(char key) {
        character = key;
        children = new HashMap();
    }

    @Override
    public final String toString() {
        // The output is the character alone, or the character, a colon and the stored value when
        // one is set.
        StringBuilder builder = new StringBuilder(String.valueOf(character));
        if (value != null) {
            builder.append(":");
            builder.append(value);
        }

        return builder.toString();
    }
}
