package com.solvinix.sweet.vo;

/**
 * One hotel search hit: the fields of a hotel in the hotel list.
 */
public class GrogShopSearchVO extends MerChantForHotelVO {
}
