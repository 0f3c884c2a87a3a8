package com.pelvito.restaurant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import lib.game.core.levels.LevelData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RestaurantAppTest {

    @Test
    public void startReadsTheLevelsInBothForms() {
        assertEquals(RestaurantApp.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(RestaurantApp.getPrefs());
        assertEquals(Arrays.asList("PIZZERIA", "BURGER", "SUSHI", "TACOS", "NOODLES", "DINER"), LevelData.getWords());
        // The last line is in the "level=word=label" form
        assertEquals(Arrays.asList("PizzaPlace", "BurgerBarn", "SushiSpot", "TacoTown", "NoodleHouse", "CornerDiner"),
                LevelData.getLabels());
        assertEquals(6, LevelData.getLevelCount());
    }
}
