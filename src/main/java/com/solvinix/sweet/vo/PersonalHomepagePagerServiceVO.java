package com.solvinix.sweet.vo;

/**
 * One service on a user's home page: the fields of a service in a service list.
 */
public class PersonalHomepagePagerServiceVO extends PersonalHomepagePagerServiceTabVO {
}
