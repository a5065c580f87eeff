package com.syvano.smarttest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

public class MainActivityTest extends AppTestBase {

    @org.junit.Test
    public void firstStartSeedsAndListsTheSampleTests() {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.listViewListado);

        assertEquals(Arrays.asList("Example test 1", "Example test 2", "Example test 3"),
                rowTexts(list, R.id.textViewSuperiorEntradaLista));
        assertEquals(Arrays.asList("Maths", "Geography", "Flags"), rowTexts(list, R.id.textViewInferiorEntradaLista));
        View row = list.getAdapter().getView(0, null, list);
        ImageView icon = row.findViewById(R.id.imageViewEntradaLista);
        assertEquals(2131230877, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.textActivityMain).getVisibility());
    }
}
