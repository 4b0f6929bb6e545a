package com.melraren.mobile.android.keepstock;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.melraren.api.data.lorlador.program.summary.LocationData;
import com.melraren.api.data.lorlador.refresh.ProgramV2;
import com.melraren.mobile.android.data.KSProgramTypeInfo;
import com.melraren.mobile.android.mvvm.view.activities.KSProgramItemDetailV2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeepStockProgramsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    static Intent program(String programId, String name) {
        ProgramV2 program = new ProgramV2("0800123456", "KS100", new KSProgramTypeInfo("CMI", "CMI", "cmi", true),
                new LocationData(null, null, "100 Industrial Way", "Lake Forest", "IL", "60045", "US", null, null, null, null, null, null, null, null, null, null, null, null),
                programId, name, "", false, false);
        return new Intent(RuntimeEnvironment.getApplication(), KSProgramItemDetailV2Activity.class)
                .putExtra("SELECTED_PROGRAM_V2", (android.os.Parcelable) program);
    }

    @Test
    public void programDetailListsItsSkus() {
        Activity detail = open(program("P1001", "Main Crib"));
        show(detail);
        System.out.println("== requests " + backend().requests);
        save(detail, "ks-program-detail");
        assertTrue(texts(detail).toString(), texts(detail).contains("Line safety glasses"));
    }
}
