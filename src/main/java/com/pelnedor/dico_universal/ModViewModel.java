package com.pelnedor.dico_universal;

import androidx.lifecycle.ViewModel;

import com.pelnedor.dico_universal.modfile.ModEntry;

import java.util.ArrayList;

/**
 * Keeps ModActivity's lists and changed flag across a recreation.
 */
public class ModViewModel extends ViewModel
{
    public boolean modified;
    public ArrayList<ModEntry> mods;
    public ArrayList<ModEntry> newMods;
}
