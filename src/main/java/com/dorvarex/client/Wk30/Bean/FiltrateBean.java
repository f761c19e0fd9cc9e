package com.dorvarex.client.Wk30.Bean;

/**
 * One item of the home default list. The items are goods rows, so it carries the fields of a
 * search result goods item.
 */
public class FiltrateBean extends SearchResultBean02.GoodsDTO.ItemsDTO {
}
