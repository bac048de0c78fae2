/*
 * Supplies the list of image filters, each a SuitItem pairing an id, a Themes.ThemeKind and a raw
 * resource. One instance is shared through getInstance, and getFilters builds a fresh list of 46
 * entries on every call, so callers can change their copy without affecting others. Ids run from
 * "1" to "46" in list order, so an item's id is its position plus one.
 */
package com.garririx.krishna.suitmaker.utils;

import com.garririx.krishna.suitmaker.R;
import com.garririx.krishna.suitmaker.model.SuitItem;

import java.util.ArrayList;
import java.util.List;

public class FilterRepository {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FilterRepository instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private FilterRepository(){}

    /**
     * Returns the single shared instance, creating it lazily under a lock on the class.
     */
    public static FilterRepository getInstance(){
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if(instance == null){
            synchronized (FilterRepository.class){
                if(instance == null){
                    instance = new FilterRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Entries are added in a fixed order, so list positions are the same on every call; every
     * entry passes 0 as its third argument.
     */
    public List<SuitItem> getFilters(){
        List<SuitItem> finalShowChooserItems=new ArrayList<>();
        // The first entry uses ThemeKind.NORMAL with the same afterglow resource as entry "2", so
        // the two differ only in id and kind.
        finalShowChooserItems.add(new SuitItem("1", Themes.ThemeKind.NORMAL, 0, R.raw.afterglow));
        // From this entry on, each resource name matches the kind's name after the ACV_ prefix;
        // for example, ACV_ambers uses R.raw.ambers.
        finalShowChooserItems.add(new SuitItem("2", Themes.ThemeKind.ACV_afterglow, 0, R.raw.afterglow));
        finalShowChooserItems.add(new SuitItem("3", Themes.ThemeKind.ACV_alice_in_wonderland, 0,R.raw.alice_in_wonderland));
        finalShowChooserItems.add(new SuitItem("4", Themes.ThemeKind.ACV_ambers, 0, R.raw.ambers));
        finalShowChooserItems.add(new SuitItem("5", Themes.ThemeKind.ACV_august_march, 0, R.raw.august_march));
        finalShowChooserItems.add(new SuitItem("6", Themes.ThemeKind.ACV_aurora, 0, R.raw.aurora));
        finalShowChooserItems.add(new SuitItem("7", Themes.ThemeKind.ACV_blood_orange, 0,R.raw.blood_orange));
        finalShowChooserItems.add(new SuitItem("8", Themes.ThemeKind.ACV_blue_poppies, 0, R.raw.blue_poppies));
        finalShowChooserItems.add(new SuitItem("9", Themes.ThemeKind.ACV_carousel, 0, R.raw.carousel));
        finalShowChooserItems.add(new SuitItem("10", Themes.ThemeKind.ACV_cold_desert, 0, R.raw.cold_desert));
        finalShowChooserItems.add(new SuitItem("11", Themes.ThemeKind.ACV_cold_heart, 0, R.raw.cold_heart));
        finalShowChooserItems.add(new SuitItem("12", Themes.ThemeKind.ACV_digital_film, 0, R.raw.digital_film));
        finalShowChooserItems.add(new SuitItem("13", Themes.ThemeKind.ACV_documentary, 0, R.raw.documentary));
        finalShowChooserItems.add(new SuitItem("14", Themes.ThemeKind.ACV_electric, 0, R.raw.electric));
        finalShowChooserItems.add(new SuitItem("15", Themes.ThemeKind.ACV_ghosts_in_your_head, 0,R.raw.ghosts_in_your_head));
        finalShowChooserItems.add(new SuitItem("16", Themes.ThemeKind.ACV_good_luck_charm, 0, R.raw.good_luck_charm));
        finalShowChooserItems.add(new SuitItem("17", Themes.ThemeKind.ACV_green_envy, 0, R.raw.green_envy));
        finalShowChooserItems.add(new SuitItem("18", Themes.ThemeKind.ACV_humming_bees, 0, R.raw.humming_bees));
        finalShowChooserItems.add(new SuitItem("19", Themes.ThemeKind.ACV_hummingbirds, 0, R.raw.hummingbirds));
        finalShowChooserItems.add(new SuitItem("20", Themes.ThemeKind.ACV_kiss_kiss, 0, R.raw.kiss_kiss));
        finalShowChooserItems.add(new SuitItem("21", Themes.ThemeKind.ACV_left_hand_blues, 0,R.raw.left_hand_blues));
        finalShowChooserItems.add(new SuitItem("22", Themes.ThemeKind.ACV_light_parades, 0, R.raw.light_parades));
        finalShowChooserItems.add(new SuitItem("23", Themes.ThemeKind.ACV_lullabye, 0, R.raw.lullabye));
        finalShowChooserItems.add(new SuitItem("24", Themes.ThemeKind.ACV_midnight_hour, 0, R.raw.midnight_hour));
        finalShowChooserItems.add(new SuitItem("25", Themes.ThemeKind.ACV_moth_wings, 0, R.raw.moth_wings));
        finalShowChooserItems.add(new SuitItem("26", Themes.ThemeKind.ACV_old_postcards, 0,R.raw.old_postcards));
        finalShowChooserItems.add(new SuitItem("27", Themes.ThemeKind.ACV_old_postcards_ii, 0, R.raw.old_postcards_ii));
        finalShowChooserItems.add(new SuitItem("28", Themes.ThemeKind.ACV_peacock_feathers, 0, R.raw.peacock_feathers));
        finalShowChooserItems.add(new SuitItem("29", Themes.ThemeKind.ACV_pistol, 0, R.raw.pistol));
        finalShowChooserItems.add(new SuitItem("30", Themes.ThemeKind.ACV_ragdoll, 0, R.raw.ragdoll));
        finalShowChooserItems.add(new SuitItem("31", Themes.ThemeKind.ACV_rivers_and_rain, 0, R.raw.rivers_and_rain));
        finalShowChooserItems.add(new SuitItem("32", Themes.ThemeKind.ACV_rose_thorns_one, 0, R.raw.rose_thorns_one));
        finalShowChooserItems.add(new SuitItem("33", Themes.ThemeKind.ACV_rose_thorns_two, 0, R.raw.rose_thorns_two));
        finalShowChooserItems.add(new SuitItem("34", Themes.ThemeKind.ACV_set_you_free, 0, R.raw.set_you_free));
        finalShowChooserItems.add(new SuitItem("35", Themes.ThemeKind.ACV_snow_white, 0, R.raw.snow_white));
        finalShowChooserItems.add(new SuitItem("36", Themes.ThemeKind.ACV_sparks, 0, R.raw.sparks));
        finalShowChooserItems.add(new SuitItem("37", Themes.ThemeKind.ACV_toes_in_the_ocean, 0,R.raw.toes_in_the_ocean));
        finalShowChooserItems.add(new SuitItem("38", Themes.ThemeKind.ACV_twin_lungs, 0, R.raw.twin_lungs));
        finalShowChooserItems.add(new SuitItem("39", Themes.ThemeKind.ACV_tz_curves_s, 0, R.raw.tz_curves_s));
        finalShowChooserItems.add(new SuitItem("40", Themes.ThemeKind.ACV_wild_at_heart, 0, R.raw.wild_at_heart));
        finalShowChooserItems.add(new SuitItem("41", Themes.ThemeKind.ACV_window_warmth, 0, R.raw.window_warmth));
        finalShowChooserItems.add(new SuitItem("42", Themes.ThemeKind.ACV_daisyspell, 0, R.raw.daisyspell));
        finalShowChooserItems.add(new SuitItem("43", Themes.ThemeKind.ACV_goldvase, 0, R.raw.goldvase));
        finalShowChooserItems.add(new SuitItem("44", Themes.ThemeKind.ACV_lemonpell, 0, R.raw.lemonpell));
        finalShowChooserItems.add(new SuitItem("45", Themes.ThemeKind.ACV_oldpoppy, 0, R.raw.oldpoppy));
        // The last entry, id "46", sits at index 45.
        finalShowChooserItems.add(new SuitItem("46", Themes.ThemeKind.ACV_ivorybow, 0, R.raw.ivorybow));

        return finalShowChooserItems;
    }

}
