package com.dorvarex.client.Wk30.Bean;

/**
 * Banner entry of the business home screen.
 */
public class BusinessBean {
}
