/*
 * Lists restaurant item groups with checkable children, built from
 * GetDataForRestaurant.makeMultiCheckGenres and shown through a MultiCheckGenreAdapter. One button
 * calls clearChoices and another checks a fixed child. The adapter's state goes into the
 * activity's Bundle on save and is read back on restore.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.R;

import java.util.List;

public class MultiCheckActivity extends AppCompatActivity {

    private MultiCheckGenreAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_check);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        List<MultiCheckGenre> genres = GetDataForRestaurant.makeMultiCheckGenres();
        adapter = new MultiCheckGenreAdapter(genres);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.clear_button).setOnClickListener(v -> adapter.clearChoices());

        // Checks child index 3 of group index 0, following the library's checkChild(checked,
        // groupIndex, childIndex) argument order.
        findViewById(R.id.check_first_child).setOnClickListener(v -> adapter.checkChild(true, 0, 3));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        adapter.onRestoreInstanceState(savedInstanceState);
    }
}
