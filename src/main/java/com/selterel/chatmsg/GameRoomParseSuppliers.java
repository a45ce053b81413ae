/*
 * Builds lists of ParserProvider objects, each pairing a factory for one Parser with the message
 * type strings it handles. getDanmakuParseSuppliers() returns one provider that maps chat to
 * ChatMsgParser. getParseSuppliers() returns twelve providers covering chat, gift, headline,
 * broadcast, join, follow, rank, task and barrage types. Each call builds a new list of new
 * anonymous providers.
 */
package com.selterel.chatmsg;

import com.selterel.chat.parse.Parser;
import com.selterel.chat.parse.ParserProvider;
import com.selterel.chatmsg.parse.AchievedTaskParser;
import com.selterel.chatmsg.parse.BroadcastMsgParser;
import com.selterel.chatmsg.parse.ChatMsgParser;
import com.selterel.chatmsg.parse.FollowMsgParser;
import com.selterel.chatmsg.parse.ForbidBarrageParser;
import com.selterel.chatmsg.parse.GiftMsgParser;
import com.selterel.chatmsg.parse.HeadLineMsgParser;
import com.selterel.chatmsg.parse.HostTaskProgressParser;
import com.selterel.chatmsg.parse.OpenBoxParser;
import com.selterel.chatmsg.parse.TaskToleranceParser;
import com.selterel.chatmsg.parse.UserJoinParser;
import com.selterel.chatmsg.parse.WeekStarMsgParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameRoomParseSuppliers {
    public List<ParserProvider> getDanmakuParseSuppliers() {
        List<ParserProvider> suppliers = new ArrayList<>();

        suppliers.add(new ParserProvider() {


            @Override
            public Parser createParseMethod() {
                // A new parser is made on every call, so parsers from the same provider share no
                // instance state.
                return new ChatMsgParser();
            }


            @Override
            public List<String> getParseTypes() {
                // Arrays.asList returns a fixed-size list, so callers cannot add or remove types
                // from it.
                return Arrays.asList("chat");
            }
        });


        return suppliers;
    }

    public List<ParserProvider> getParseSuppliers(){

        // A new ArrayList is made on each call, so a caller can change its list without affecting
        // other calls.
        List<ParserProvider> suppliers = new ArrayList<>();

        // This is the same chat mapping as the danmaku list, built as a separate provider
        // instance.
        suppliers.add(new ParserProvider() {

            @Override
            public Parser createParseMethod() {
                return new ChatMsgParser();
            }

            @Override
            public List<String> getParseTypes() {
                return Arrays.asList("chat");
            }
        });

        suppliers.add(new ParserProvider() {


            @Override
            public Parser createParseMethod() {
                return new GiftMsgParser();
            }

            @Override
            public List<String> getParseTypes() {
                // The weekstar type goes to GiftMsgParser, while WeekStarMsgParser below handles
                // only wssrrank.
                return Arrays.asList("gift", "usergift", "weekstar");
            }

        });


        suppliers.add(new ParserProvider() {


            @Override
            public Parser createParseMethod() {
                return new HeadLineMsgParser();
            }

            @Override
            public List<String> getParseTypes() {
                // The rolling types, including rollingusergift and rollweekstar, go to
                // HeadLineMsgParser rather than to the gift parser.
                return Arrays.asList("headline", "rollingusergift", "rollweekstar", "rolling");
            }
        });


        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new BroadcastMsgParser();
            }

            @Override
            public List<String> getParseTypes() {
                // One provider covers both broadcastStart and broadcastEnd.
                return Arrays.asList("broadcastStart", "broadcastEnd");
            }
        });

        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new UserJoinParser();
            }

            @Override
            public List<String> getParseTypes() {
                // userjoin, userleave, sub and guardjoin all go to UserJoinParser.
                return Arrays.asList("userjoin", "userleave", "sub", "guardjoin");
            }
        });

        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new FollowMsgParser();
            }

            @Override
            public List<String> getParseTypes() {
                return Arrays.asList("follow");
            }
        });

        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new WeekStarMsgParser();
            }

            @Override
            public List<String> getParseTypes() {
                return Arrays.asList("wssrrank");
            }
        });

        // Each of the four mh- prefixed types has its own parser: mh-achieved, mh-openbox,
        // mh-almost and mh-step.
        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new AchievedTaskParser();
            }

            @Override
            public List<String> getParseTypes() {
                return Arrays.asList("mh-achieved");
            }
        });

        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new OpenBoxParser();
            }

            @Override
            public List<String> getParseTypes() {
                return Arrays.asList("mh-openbox");
            }
        });

        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new TaskToleranceParser();
            }

            @Override
            public List<String> getParseTypes() {
                return Arrays.asList("mh-almost");
            }
        });

        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new HostTaskProgressParser();
            }

            @Override
            public List<String> getParseTypes() {
                return Arrays.asList("mh-step");
            }
        });

        suppliers.add(new ParserProvider() {
            @Override
            public Parser createParseMethod() {
                return new ForbidBarrageParser();
            }

            @Override
            public List<String> getParseTypes() {
                // shieldbarrage goes to ForbidBarrageParser.
                return Arrays.asList("shieldbarrage");
            }
        });

        // No type string appears in more than one provider in this list, so within it each type
        // maps to exactly one parser.
        return suppliers;
    }

}
