/*
 * Plain mutable node holding a fragment, a list of fragments and integer positions, linked to
 * other nodes through its parent and child fields.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public final class FragmentStack {
    public Fragment fragment;
    public int index;
    public FragmentStack parent;
    public int position;
    public int offset;
    public int size;
    FragmentStack child;
    public int level;
    public ArrayList<Fragment> fragments;
}
