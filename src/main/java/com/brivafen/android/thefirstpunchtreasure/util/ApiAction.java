/*
 * A plain enum of named constants with no fields or methods; ordinals follow declaration order, so
 * inserting one shifts every later ordinal.
 */
package com.brivafen.android.thefirstpunchtreasure.util;

public enum ApiAction
{
  version,
  success,
  not_data,
  error,
  server_error,
  timeout,
  user_login,
  user_ranking,
  activity,
  activity_load_page,
  total_annunciation,
  self_rebates,
  punch_record,
  rebates_record,
  rebates_list,
  down_load,
  delete,
  open,
  refresh,
  loadPage,
  sms_code,
  update_btn,
  finish_btn,
  next,
  next_1,
  next_2,
  next_3
}
