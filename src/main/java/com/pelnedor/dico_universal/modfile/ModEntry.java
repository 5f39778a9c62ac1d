package com.pelnedor.dico_universal.modfile;

/**
 * One modification: the user's own translation of a dictionary word. The id is the row's _id, 0
 * for an entry not yet stored.
 */
public class ModEntry
{
    public final long id;
    public final String word;
    public final String translation;

    public ModEntry(long id, String word, String translation)
    {
        this.id = id;
        this.word = word;
        this.translation = translation;
    }
}
