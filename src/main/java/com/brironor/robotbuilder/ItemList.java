/*
 * Builds a fixed catalogue of robot parts and skins as WeaponItem objects. Each entry pairs a
 * number, a drawable resource, a group value and a label, and some skins also carry a true flag
 * and a pack name. The whole catalogue is created inside getWeaponItemList rather than in the
 * constructor, so an ItemList starts empty and only fills when that method runs. Groups are added
 * in a fixed order: body, head, eyes, mouth, arm, leg, accessory, shape, then skin. That order
 * sets each entry's position in the returned list.
 */
package com.brironor.robotbuilder;

import java.util.ArrayList;

public class ItemList {
    /**
     * The one list that every call fills and returns; it is not cleared between calls, so it holds
     * the entries of every call made so far.
     */
    private ArrayList<WeaponItem> weaponItemList = new ArrayList<>();

    /**
     * Package-private and empty, so only classes in this package can create one, and no entries
     * exist until getWeaponItemList is called.
     */
    ItemList() {

    }

    /**
     * Appends all 116 entries to the field and returns that same list object. A first call yields
     * 116 items; a second call on the same ItemList appends the full set again, giving 232 with
     * each entry present twice. Positions follow call order: body takes indices 0 to 9, head 10 to
     * 23, eyes 24 to 34, mouth 35 to 44, arm 45 to 51, leg 52 to 56, accessories 57 to 75, shapes
     * 76 to 80 and skins 81 to 115.
     */
    public ArrayList<WeaponItem> getWeaponItemList() {

        //BODY
        weaponItemList.add(new WeaponItem(1, R.drawable.body1,4,"body"));
        // Within a group the first number runs from 1 upward while the third argument stays the
        // same, here 4 for every body entry. The number alone repeats across groups, so only the
        // pair of group value and number tells entries apart.
        weaponItemList.add(new WeaponItem(2, R.drawable.body2,4,"body"));
        weaponItemList.add(new WeaponItem(3, R.drawable.body3,4,"body"));
        weaponItemList.add(new WeaponItem(4, R.drawable.body4,4,"body"));
        weaponItemList.add(new WeaponItem(5, R.drawable.body5,4,"body"));
        weaponItemList.add(new WeaponItem(6, R.drawable.body6,4,"body"));
        weaponItemList.add(new WeaponItem(7, R.drawable.body7,4,"body"));
        weaponItemList.add(new WeaponItem(8, R.drawable.body8,4,"body"));
        weaponItemList.add(new WeaponItem(9, R.drawable.body9,4,"body"));
        weaponItemList.add(new WeaponItem(10, R.drawable.body10,4,"body"));
        //HEAD
        weaponItemList.add(new WeaponItem(1, R.drawable.head1,6,"head"));
        // Head entries use group value 6 and numbers 1 to 14, so a new head would continue at 15
        // to keep the pair unique.
        weaponItemList.add(new WeaponItem(2, R.drawable.head2,6,"head"));
        weaponItemList.add(new WeaponItem(3, R.drawable.head3,6,"head"));
        weaponItemList.add(new WeaponItem(4, R.drawable.head4,6,"head"));
        weaponItemList.add(new WeaponItem(5, R.drawable.head5,6,"head"));
        weaponItemList.add(new WeaponItem(6, R.drawable.head6,6,"head"));
        weaponItemList.add(new WeaponItem(7, R.drawable.head7,6,"head"));
        weaponItemList.add(new WeaponItem(8, R.drawable.head8,6,"head"));
        weaponItemList.add(new WeaponItem(9, R.drawable.head9,6,"head"));
        weaponItemList.add(new WeaponItem(10, R.drawable.head10,6,"head"));
        weaponItemList.add(new WeaponItem(11, R.drawable.head11,6,"head"));
        weaponItemList.add(new WeaponItem(12, R.drawable.head12,6,"head"));
        weaponItemList.add(new WeaponItem(13, R.drawable.head13,6,"head"));
        weaponItemList.add(new WeaponItem(14, R.drawable.head14,6,"head"));
        //EYES
        weaponItemList.add(new WeaponItem(1, R.drawable.eyes1,1,"eyes"));
        weaponItemList.add(new WeaponItem(2, R.drawable.eyes2,1,"eyes"));
        weaponItemList.add(new WeaponItem(3, R.drawable.eyes3,1,"eyes"));
        weaponItemList.add(new WeaponItem(4, R.drawable.eyes4,1,"eyes"));
        weaponItemList.add(new WeaponItem(5, R.drawable.eyes5,1,"eyes"));
        weaponItemList.add(new WeaponItem(6, R.drawable.eyes6,1,"eyes"));
        weaponItemList.add(new WeaponItem(7, R.drawable.eyes7,1,"eyes"));
        weaponItemList.add(new WeaponItem(8, R.drawable.eyes8,1,"eyes"));
        weaponItemList.add(new WeaponItem(9, R.drawable.eyes9,1,"eyes"));
        weaponItemList.add(new WeaponItem(10, R.drawable.eyes10,1,"eyes"));
        weaponItemList.add(new WeaponItem(11, R.drawable.eyes11,1,"eyes"));

        //MOUTH
        weaponItemList.add(new WeaponItem(1, R.drawable.mouth1,5,"Mouth"));
        // The label here is "Mouth" with a capital letter while the other part groups use
        // lower-case labels, so an exact match against "mouth" would not find these entries.
        weaponItemList.add(new WeaponItem(2, R.drawable.mouth2,5,"Mouth"));
        weaponItemList.add(new WeaponItem(3, R.drawable.mouth3,5,"Mouth"));
        weaponItemList.add(new WeaponItem(4, R.drawable.mouth4,5,"Mouth"));
        weaponItemList.add(new WeaponItem(5, R.drawable.mouth5,5,"Mouth"));
        weaponItemList.add(new WeaponItem(6, R.drawable.mouth6,5,"Mouth"));
        weaponItemList.add(new WeaponItem(7, R.drawable.mouth7,5,"Mouth"));
        weaponItemList.add(new WeaponItem(8, R.drawable.mouth8,5,"Mouth"));
        weaponItemList.add(new WeaponItem(9, R.drawable.mouth9,5,"Mouth"));
        weaponItemList.add(new WeaponItem(10, R.drawable.mouth10,5,"Mouth"));

        //ARM
        weaponItemList.add(new WeaponItem(1, R.drawable.arm1,2,"arm"));
        weaponItemList.add(new WeaponItem(2, R.drawable.arm2,2,"arm"));
        weaponItemList.add(new WeaponItem(3, R.drawable.arm3,2,"arm"));
        weaponItemList.add(new WeaponItem(4, R.drawable.arm4,2,"arm"));
        weaponItemList.add(new WeaponItem(5, R.drawable.arm5,2,"arm"));
        weaponItemList.add(new WeaponItem(6, R.drawable.arm6,2,"arm"));
        weaponItemList.add(new WeaponItem(7, R.drawable.arm7,2,"arm"));

        //LEG
        weaponItemList.add(new WeaponItem(1, R.drawable.leg1,0,"leg"));
        // Leg entries use group value 0, the lowest of all groups, with numbers 1 to 5.
        weaponItemList.add(new WeaponItem(2, R.drawable.leg2,0,"leg"));
        weaponItemList.add(new WeaponItem(3, R.drawable.leg3,0,"leg"));
        weaponItemList.add(new WeaponItem(4, R.drawable.leg4,0,"leg"));
        weaponItemList.add(new WeaponItem(5, R.drawable.leg5,0,"leg"));

        //ACC
        weaponItemList.add(new WeaponItem(1, R.drawable.acc1,3,"acc"));
        // Accessories use group value 3 with numbers 1 to 19, the same group value the shape
        // entries below reuse.
        weaponItemList.add(new WeaponItem(2, R.drawable.acc2,3,"acc"));
        weaponItemList.add(new WeaponItem(3, R.drawable.acc3,3,"acc"));
        weaponItemList.add(new WeaponItem(4, R.drawable.acc4,3,"acc"));
        weaponItemList.add(new WeaponItem(5, R.drawable.acc5,3,"acc"));
        weaponItemList.add(new WeaponItem(6, R.drawable.acc6,3,"acc"));
        weaponItemList.add(new WeaponItem(7, R.drawable.acc7,3,"acc"));
        weaponItemList.add(new WeaponItem(8, R.drawable.acc8,3,"acc"));
        weaponItemList.add(new WeaponItem(9, R.drawable.acc9,3,"acc"));
        weaponItemList.add(new WeaponItem(10, R.drawable.acc10,3,"acc"));
        weaponItemList.add(new WeaponItem(11, R.drawable.acc11,3,"acc"));
        weaponItemList.add(new WeaponItem(12, R.drawable.acc12,3,"acc"));
        weaponItemList.add(new WeaponItem(13, R.drawable.acc13,3,"acc"));
        weaponItemList.add(new WeaponItem(14, R.drawable.acc14,3,"acc"));
        weaponItemList.add(new WeaponItem(15, R.drawable.acc15,3,"acc"));
        weaponItemList.add(new WeaponItem(16, R.drawable.acc16,3,"acc"));
        weaponItemList.add(new WeaponItem(17, R.drawable.acc17,3,"acc"));
        weaponItemList.add(new WeaponItem(18, R.drawable.acc18,3,"acc"));
        weaponItemList.add(new WeaponItem(19, R.drawable.acc19,3,"acc"));

        //WEAPONSHAPES
        weaponItemList.add(new WeaponItem(27, R.drawable.shape_square_gray,3,"Shape Square"));
        // Shapes share group value 3 with the accessories but their numbers run 27 to 31, above
        // the accessory range of 1 to 19, so the pair of group value and number stays unique. Each
        // shape also has its own label instead of a shared group label.
        weaponItemList.add(new WeaponItem(28, R.drawable.shape_triangle_gray,3,"Shape Triangle"));
        weaponItemList.add(new WeaponItem(29, R.drawable.shapre_halfcircle_gray,3,"Shape Half Circle"));
        weaponItemList.add(new WeaponItem(30, R.drawable.shape_circle_gray,3,"Shape Circle"));
        // The red laser beam sits in this run with number 31, directly after the circle at 30, and
        // takes group value 3 like the shapes.
        weaponItemList.add(new WeaponItem(31,R.drawable.laserbeam_red,3,"Laserbeam Red"));

        //SKINS
        weaponItemList.add(new WeaponItem(1,R.drawable.tx1,7,"Snake"));
        // Skins use group value 7 with numbers 1 to 35 and a display name per entry. Numbers 1 to
        // 6 and 17 use the four-argument constructor and carry no pack; every other skin passes
        // true and one of three pack names.
        weaponItemList.add(new WeaponItem(2,R.drawable.tx2,7,"Rust"));
        weaponItemList.add(new WeaponItem(3,R.drawable.tx3,7,"Leopard"));
        weaponItemList.add(new WeaponItem(4,R.drawable.tx4,7,"Stripes"));
        weaponItemList.add(new WeaponItem(5,R.drawable.tx5,7,"Furry"));
        weaponItemList.add(new WeaponItem(6,R.drawable.txcamo1,7,"Army Camo"));
        // Numbers 7 to 16 pass true and "camo_pack", the first of the pack-tagged runs.
        weaponItemList.add(new WeaponItem(7,R.drawable.txcamo2,7,"Brown",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(8,R.drawable.txcamo3,7,"Desert",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(9,R.drawable.txcamo4,7,"Mar Digi",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(10,R.drawable.txcamo5,7,"Digital",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(11,R.drawable.txcamo6,7,"Winter",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(12,R.drawable.txcamo7,7,"Urban",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(13,R.drawable.txcamo8,7,"UCP",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(14,R.drawable.txcamo9,7,"Woodland",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(15,R.drawable.txcamo10,7,"Ocean",true,"camo_pack"));
        weaponItemList.add(new WeaponItem(16,R.drawable.txcamo11,7,"Pink",true,"camo_pack"));
        // Number 17 uses the four-argument constructor, so it has no pack tag even though it falls
        // between the camo and flag runs.
        weaponItemList.add(new WeaponItem(17,R.drawable.txflg2_usanew,7,"U.S.A. 2"));
        // Numbers 18 to 30 are tagged "flag_pack". The pack name is a plain string repeated on
        // each line, so a typo on one line would leave that entry with a pack name no other entry
        // shares.
        weaponItemList.add(new WeaponItem(18,R.drawable.txflg3_uk,7,"Great Britain",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(19,R.drawable.txflg4_canada,7,"Canada",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(20,R.drawable.txflg5_australia,7,"Australia",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(21,R.drawable.txflg6_germany,7,"Germany",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(22,R.drawable.txflg7_banner,7,"Dragon",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(23,R.drawable.txflg8_netherlands,7,"Netherlands",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(24,R.drawable.txflg9_japan,7,"Japan",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(25,R.drawable.txflg10_ireland,7,"Ireland",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(26,R.drawable.txflg11_finland,7,"Finland",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(27,R.drawable.txflg12_southafrica,7,"South Africa",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(28,R.drawable.txflg13_jamaica,7,"Jamaica",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(29,R.drawable.txflg14_usamural,7,"U.S.A. Mural",true,"flag_pack"));
        weaponItemList.add(new WeaponItem(30,R.drawable.txflg15_rebel,7,"Rebel South",true,"flag_pack"));
        // Numbers 31 to 35 are tagged "war_pack", ending the skin group at index 115 of a first
        // call's list.
        weaponItemList.add(new WeaponItem(31,R.drawable.txwar1,7,"Night Vision",true,"war_pack"));
        weaponItemList.add(new WeaponItem(32,R.drawable.txwar2,7,"Skulls",true,"war_pack"));
        weaponItemList.add(new WeaponItem(33,R.drawable.txwar3,7,"Veins",true,"war_pack"));
        weaponItemList.add(new WeaponItem(34,R.drawable.txwar4,7,"Splat",true,"war_pack"));
        weaponItemList.add(new WeaponItem(35,R.drawable.txwar5,7,"Hazard",true,"war_pack"));


        // Returns the field itself, so changes a caller makes to the returned list also show up in
        // what later calls append to and return.
        return weaponItemList;
    }
}
