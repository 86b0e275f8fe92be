/*
 * Callback that receives the clicked view and an item position.
 */
package com.evrafen.rainbow.adapters.interfaces;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick(View view, int position);
}
