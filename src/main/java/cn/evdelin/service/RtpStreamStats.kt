package cn.evdelin.service

/**
 * Counters of one RTP direction that CallStatsEvent carries. The media is a stand-in and sends no
 * RTP, so there is nothing to count and nothing posts the event.
 */
class RtpStreamStats
