package android.support.a.d;

import android.view.LayoutInflater;

/** A view factory that a LayoutInflater consults before it creates a view itself. */
interface k extends LayoutInflater.Factory2
{
}
