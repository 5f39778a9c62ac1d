package com.pelnedor.dico_universal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnedor.dico_cze_ger.R;
import com.pelnedor.dico_universal.modfile.ModEntry;

import java.util.ArrayList;

public class ModAdapter extends RecyclerView.Adapter<ModAdapter.ViewHolder>
{
    private final ModActivity activity;
    private final ArrayList<ModEntry> mods;
    private final ArrayList<ModEntry> newMods;
    private final String modListMode;

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final TextView word;
        final TextView translation;

        ViewHolder(View itemView)
        {
            super(itemView);
            this.word = itemView.findViewById(R.id.word);
            this.translation = itemView.findViewById(R.id.translation);
        }
    }

    /**
     * The list shows mods; newMods collects the entries removed from it and not yet saved.
     */
    public ModAdapter(ModActivity activity, ArrayList<ModEntry> mods, ArrayList<ModEntry> newMods, String modListMode)
    {
        this.activity = activity;
        this.mods = mods;
        this.newMods = newMods;
        this.modListMode = modListMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // inflate one row
        return new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.mod_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // show the word, and the translation unless the list mode is word only
        ModEntry mod = this.mods.get(position);
        holder.word.setText(mod.word);
        holder.translation.setText(mod.translation);
        holder.translation.setVisibility("word".equals(this.modListMode) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount()
    {
        return this.mods.size();
    }

    /**
     * The changes not yet saved: the removed entries.
     */
    public ArrayList<ModEntry> getMods()
    {
        return this.newMods;
    }

    public ModEntry removeMod(int position)
    {
        // move the entry to the pending removals
        ModEntry mod = this.mods.remove(position);
        this.newMods.add(mod);
        this.notifyItemRemoved(position);
        return mod;
    }

    public void restoreMod(ModEntry mod, int position)
    {
        // put the entry back where it was
        this.newMods.remove(mod);
        this.mods.add(position, mod);
        this.notifyItemInserted(position);
    }
}
