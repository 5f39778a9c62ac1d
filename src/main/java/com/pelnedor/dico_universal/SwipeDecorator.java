package com.pelnedor.dico_universal;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

/**
 * Draws the background, icon and label behind a swiped row; the drawing is the served library's.
 */
public class SwipeDecorator extends RecyclerViewSwipeDecorator
{
    public SwipeDecorator(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        super(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public static class SwipeDecorationBuilder
    {
        private final SwipeDecorator decorator;

        public SwipeDecorationBuilder(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
        {
            this.decorator = new SwipeDecorator(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        public SwipeDecorationBuilder setLeftBackgroundColor(int color)
        {
            this.decorator.setSwipeLeftBackgroundColor(color);
            return this;
        }

        public SwipeDecorationBuilder setLeftIcon(int drawableId)
        {
            this.decorator.setSwipeLeftActionIconId(drawableId);
            return this;
        }

        public SwipeDecorationBuilder setLeftLabel(String label)
        {
            this.decorator.setSwipeLeftLabel(label);
            return this;
        }

        public SwipeDecorationBuilder setLeftLabelColor(int color)
        {
            this.decorator.setSwipeLeftTextColor(color);
            return this;
        }

        public SwipeDecorationBuilder setRightBackgroundColor(int color)
        {
            this.decorator.setSwipeRightBackgroundColor(color);
            return this;
        }

        public SwipeDecorationBuilder setRightIcon(int drawableId)
        {
            this.decorator.setSwipeRightActionIconId(drawableId);
            return this;
        }

        public SwipeDecorationBuilder setRightLabel(String label)
        {
            this.decorator.setSwipeRightLabel(label);
            return this;
        }

        public SwipeDecorationBuilder setRightLabelColor(int color)
        {
            this.decorator.setSwipeRightTextColor(color);
            return this;
        }

        public SwipeDecorator build()
        {
            return this.decorator;
        }
    }
}
