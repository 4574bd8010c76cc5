/*
 * Adds nothing to BifRecyclerViewAdapter; its constructor only passes the context on, which the
 * parent uses to inflate each row.
 */
package com.example.Adapter;

import android.content.Context;

/**
 * Rows of the my-orders list; they look and behave as BifRecyclerViewAdapter's.
 */
public class DingdRecyclerViewAdapter extends BifRecyclerViewAdapter {
    public DingdRecyclerViewAdapter(Context context) {
        super(context);
    }
}
