package com.pelnedor.dico_universal.modfile;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The modifications file: &lt;modifications&gt;&lt;modification word="…" translation="…"/&gt;…&lt;/modifications&gt;
 * in UTF-8.
 */
public class XmlModFile
{
    /**
     * Adds nothing to mods and returns false when the document can't be read or isn't a
     * modifications file.
     */
    public static boolean importFile(Context context, ArrayList<ModEntry> mods, Uri uri)
    {
        ArrayList<ModEntry> entries = new ArrayList<>();
        try (InputStream stream = context.getContentResolver().openInputStream(uri))
        {
            // the document element must be <modifications>
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "modifications");

            // read one entry from each <modification>
            while (parser.next() != XmlPullParser.END_DOCUMENT)
            {
                if (parser.getEventType() == XmlPullParser.START_TAG && "modification".equals(parser.getName()))
                {
                    entries.add(new ModEntry(0, parser.getAttributeValue(null, "word"), parser.getAttributeValue(null, "translation")));
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }
        mods.addAll(entries);
        return true;
    }

    /**
     * Returns false when the document can't be written.
     */
    public static boolean exportFile(Context context, ArrayList<ModEntry> mods, Uri uri)
    {
        try (OutputStream stream = context.getContentResolver().openOutputStream(uri, "wt"))
        {
            // write one <modification> each
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(stream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "modifications");
            for (ModEntry mod : mods)
            {
                serializer.startTag(null, "modification");
                serializer.attribute(null, "word", mod.word);
                serializer.attribute(null, "translation", mod.translation);
                serializer.endTag(null, "modification");
            }
            serializer.endTag(null, "modifications");
            serializer.endDocument();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
