package com.solvinix.sweet.vo;

/**
 * One case on a user's home page: the fields of a case in a case list.
 */
public class PersonalHomepagePagerCaseVO extends PersonalHomepagePagerCaseTabVO {
}
