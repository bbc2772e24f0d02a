package androidx.appcompat.widget;

import audio.AudioRecorder;
import audio.AudioRecorderFactory;

import java.util.ArrayList;
import java.util.List;

import link.SlkPos;

/**
 * Two values a and b. Made from a section name it is link data: a is the name, b the list of its
 * link positions. Made from a recorder factory it holds the factory in a and the recorder it made
 * in b.
 */
public final class m_2 {
    public Object a;
    public Object b;

    public m_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    public m_2(String sec) {
        this(sec, new ArrayList<SlkPos>());
    }

    public m_2(AudioRecorderFactory factory) {
        this(factory, null);
    }

    /** Adds a link position to the section. */
    public final void b(String slk, String pos) {
        ((List<SlkPos>) this.b).add(new SlkPos(slk, pos));
    }

    /** The recorder made by the factory, made on first use and again after b is cleared. */
    public final AudioRecorder d() {
        if (this.b == null) {
            this.b = ((AudioRecorderFactory) this.a).create();
        }
        return (AudioRecorder) this.b;
    }
}
