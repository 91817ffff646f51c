/*
 * Runs a team arena plugin on Bukkit. On enable it registers this instance and sixteen listener
 * objects, routes the two commands to their executors, fills in missing defaults in the main
 * config and the YAML documents, and starts a sidebar task that runs once a second. The YAML
 * documents are loaded into public fields when the instance is built, and every collaborator gets
 * this instance, so they all share the same in-memory copies; changes reach disk only through the
 * save methods. Each run of the task reads a player's arena from the data document and that
 * arena's teams from the maps document. It then builds a new scoreboard and advances a per-player
 * seconds and minutes counter kept in the data document.
 */
package brilevan.Classes;

import brilevan.Classes.Cmds.Primary;
import brilevan.Classes.Cmds.Setup;
import brilevan.Classes.Events.BlockBreak;
import brilevan.Classes.Events.CommandBlacklist;
import brilevan.Classes.Events.CraftItem;
import brilevan.Classes.Events.EntityInteract;
import brilevan.Classes.Events.Interact;
import brilevan.Classes.Events.InventoryClick;
import brilevan.Classes.Events.ItemDrop;
import brilevan.Classes.Events.ItemPickup;
import brilevan.Classes.Events.LocalChat;
import brilevan.Classes.Events.MapInitialise;
import brilevan.Classes.Events.PlayerDamage;
import brilevan.Classes.Events.PlayerDamageByPlayer;
import brilevan.Classes.Events.PlayerDeath;
import brilevan.Classes.Events.PlayerJoin;
import brilevan.Classes.Events.PlayerQuit;
import brilevan.Classes.Events.SignChange;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * Extends JavaPlugin, so the server calls onEnable and onDisable. It is also passed to
 * registerEvents as a Listener in onEnable.
 */
public class MainClass extends JavaPlugin implements Listener {

    protected FileConfiguration config;

    /**
     * These paths are relative to the server's working directory, not built from getDataFolder().
     * Each document is loaded in a field initialiser, which runs when the plugin instance is
     * constructed and so before onEnable. A file that does not exist loads as an empty
     * configuration, which is the case the contains checks in createLang detect.
     */
    public File langF = new File("plugins/BedWars/language.yml");
    public YamlConfiguration langConfig = YamlConfiguration.loadConfiguration(langF);

    /**
     * A second language document kept under a separate folder. It holds the shared titles and the
     * servername value that the sidebar title reads each second.
     */
    public File mglF = new File("plugins/Minigames/language.yml");
    public YamlConfiguration mglConfig = YamlConfiguration.loadConfiguration(mglF);

    /**
     * Stores per-arena settings under maps.<name>. inCopy reads the source box from here, and the
     * sidebar task reads team_size, started, players.online and the teams section.
     */
    public File mapsF = new File("plugins/BedWars/maps.yml");
    public YamlConfiguration mapsConfig = YamlConfiguration.loadConfiguration(mapsF);

    /**
     * Filled with the default shop layout by createLang when it has no shop section, and written
     * by saveShop.
     */
    public File shopF = new File("plugins/BedWars/shop.yml");
    public YamlConfiguration shopConfig = YamlConfiguration.loadConfiguration(shopF);

    /**
     * This file has no extension. Per-player state lives under
     * miccelaneous.playerdata.<name>.general, including current_arena, time and time_mins, which
     * the sidebar task reads and writes every second.
     */
    public File dataF = new File("plugins/BedWars/data");
    public YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataF);

    /**
     * Loaded like the others, but no save method in this class writes it, so code that changes
     * spawnersConfig has to save it to spawnersF itself.
     */
    public File spawnersF = new File("plugins/BedWars/spawners");
    public YamlConfiguration spawnersConfig = YamlConfiguration.loadConfiguration(spawnersF);


    /**
     * A static logger, so the listener and command classes can log without holding the plugin
     * instance.
     */
    public static final Logger ConsoleLog = Logger.getLogger("Minecraft");


    //__________________________________________
    //              Main Part
    //__________________________________________
    public void onDisable() {
        ConsoleLog.info("[BedWars] Plugin disabled!");
    }

    public void onEnable() {
        ConsoleLog.info("[BedWars] Plugin enabled!");

        // This instance is registered along with the separate listener objects. Every listener is
        // built with this plugin so it can reach the shared configuration fields.
        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(new PlayerJoin(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerQuit(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerDeath(this), this);
        Bukkit.getPluginManager().registerEvents(new CommandBlacklist(this), this);
        Bukkit.getPluginManager().registerEvents(new MapInitialise(this), this);
        Bukkit.getPluginManager().registerEvents(new LocalChat(this), this);
        Bukkit.getPluginManager().registerEvents(new InventoryClick(this), this);
        Bukkit.getPluginManager().registerEvents(new ItemDrop(this), this);
        Bukkit.getPluginManager().registerEvents(new Interact(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerDamage(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerDamageByPlayer(this), this);
        Bukkit.getPluginManager().registerEvents(new BlockBreak(this), this);
        Bukkit.getPluginManager().registerEvents(new SignChange(this), this);
        Bukkit.getPluginManager().registerEvents(new EntityInteract(this), this);
        Bukkit.getPluginManager().registerEvents(new CraftItem(this), this);
        Bukkit.getPluginManager().registerEvents(new ItemPickup(this), this);

        // getCommand returns null for a command that plugin.yml does not declare, so bws and bw
        // must be declared there. Once an executor is set, these commands go to Setup and Primary.
        getCommand("bws").setExecutor(new Setup(this));
        getCommand("bw").setExecutor(new Primary(this));

        // Order matters. The defaults are written first, then the scoreboard labels are added, and
        // only after that does the timer start reading them.
        createGeneral();
        createLang();

        checkScoreboardConfig();
        // The timer's first run comes 20 ticks after scheduling, so the whole of onEnable has
        // finished before any player's sidebar is built.
        summonScoreboard();

        // This last save writes the keys that were set without their own save: the extra language
        // keys at the end of createLang, general.autojoin.maps.count, and the scoreboard labels.
        saveAll();
    }

    /**
     * Each block seeds its document only when that document's top section is absent, so an admin's
     * edits survive a restart. A document that already has the section gets nothing from its
     * block, which is why the three player message keys at the end are checked and added one by
     * one.
     */
    public void createLang(){
        if (!mglConfig.contains("language")) {
            getConfig().options().copyDefaults(true);
            // servername goes into the sidebar title. The title keys are grouped under bw and sw.
            mglConfig.set("language.servername", "Hexagon");
            mglConfig.set("language.title.win", "§cВы выйграли!");
            mglConfig.set("language.title.started", "§6Игра началась!");
            mglConfig.set("language.title.need_more_players", "§cНедостаточно игроков!");
            mglConfig.set("language.title.bw.action.1", "§cКровать команды");
            mglConfig.set("language.title.bw.action.2", "разрушена!");
            mglConfig.set("language.title.bw.welcome", "Добро пожаловать на");
            mglConfig.set("language.title.sw.welcome", "Добро пожаловать на");
            mglConfig.set("language.title.sw.action.1", "§aСундуки обновлены!");
            // saveAll writes every document and the main config, not only mglConfig. A first start
            // with all sections missing therefore saves everything three times.
            saveAll();
        }


        if (!langConfig.contains("language")) {
            getConfig().options().copyDefaults(true);
            // The section signs followed by a character are Minecraft formatting codes. They are
            // stored inside the strings and are rendered by the client when the text is sent.
            langConfig.set("language.main", "§7[§cИнформация§7]:§f Используйте команду §7/bw help§f, чтобы узнать все существующие команды!");
            langConfig.set("language.permission_need", "§cУ вас недостаточно прав!");
            langConfig.set("language.pos1", "§a§oТочка 1 установлена");
            langConfig.set("language.pos2", "§a§oТочка 2 установлена");
            langConfig.set("language.unknown_map", "§cТакой карты не существует");
            langConfig.set("language.about", "§7[§eBedWars§7]: §fBedWars версия 2.0§o Для справки введите /bw help.");
            langConfig.set("language.help_player", "§fДля подробной информации по командам перейдите по §9§ohttp://bedwars-help.example/player_commands");
            langConfig.set("language.help_admin", "§fДля подробной информации по командам перейдите по §9§ohttp://bedwars-help.example/all_commands");
            langConfig.set("language.reload", "§a§oКонфигрурация перезагружена!");

            // createhere_usage, map_exist, map_reset_success and reset_usage are each set twice in
            // this block. The later set call overwrites the earlier one, so what gets saved for
            // createhere_usage and reset_usage is the bws form further down.
            langConfig.set("language.createhere_usage", "§7[§cИспользование§7]:§f /bw newmap §o<Название> <Кол-во игроков в команде>");
            langConfig.set("language.map_exist", "§cТакая карта уже существует");
            langConfig.set("language.map_create_success", "§a§oНовая карта успешно создана!");
            langConfig.set("language.map_reset_success", "§a§oКарта успешно восстановлена!");
            langConfig.set("language.map_exist", "§cТакая карта уже существует");
            langConfig.set("language.player_joined", "присоединился к игре");
            langConfig.set("language.unknown_sub", "Неизвестная подкоманда");
            langConfig.set("language.teleporting", "§fТелепортация...");
            langConfig.set("language.map_spectate_usage", "§7[§cИспользование§7]:§f /bw spectate §o<Название>");
            langConfig.set("language.reset_usage", "§7[§cИспользование§7]:§f /bw reset §o<Название>");
            langConfig.set("language.stats_plays", "Сыграно");
            langConfig.set("language.stats_wins", "Выйграли");
            langConfig.set("language.stats_loses", "Слились");
            langConfig.set("language.join_usage", "§7[§cИспользование§7]:§f /bw join §o<Название>");
            langConfig.set("language.ingame", "§cВы в игре!");
            langConfig.set("language.started", "§сИгра идёт... дождитесь конца игры, чтобы зайти или выберите другую карту.");
            langConfig.set("language.filled", "§сКарта переполнена!");
            langConfig.set("language.player_permission_need", "§cРежим находится на стадии разработки... доступ с §7bedwars.player");
            langConfig.set("language.start_usage", "§7[§cИспользование§7]:§f /bw start §o<Название>");
            langConfig.set("language.already_started", "§сИгра уже запущена и не требует запуска!");
            langConfig.set("language.already_counting", "§eОтчёт до начала игры уже начался!");
            langConfig.set("language.force_start_success", "§a§oАрена была принудительно запущена!");
            langConfig.set("language.stop_usage", "§7[§cИспользование§7]:§f /bw stop §o<Название>");
            langConfig.set("language.not_started", "§сИгра ещё не началась!");
            langConfig.set("language.stoping", "§aКарта успешно остановлена!");
            langConfig.set("language.chat_win", "Поздравляем, ваша команда одержала победу!");
            langConfig.set("language.notingame", "§cВы не в игре!");


            // The keys from here on hold the texts for the bws setup command.
            langConfig.set("language.lobbyspawn_successfull", "§aЛобби спавн установлен!");
            langConfig.set("language.setlobbyspawn_usage", "§7[§cИспользование§7]:§f /bws setlobbyspawn §o<Название>");
            langConfig.set("language.setspawn", "§a§oТочка спавна установлена!");
            langConfig.set("language.map_reset_success", "§a§oКарта успешно восстановлена!");
            langConfig.set("language.reset_usage", "§7[§cИспользование§7]:§f /bws reset §o<Название>");
            langConfig.set("language.map_edit_usage", "§7[§cИспользование§7]:§f /bws edit §o<Название>");
            langConfig.set("language.team_exists", "§cЭта команда уже существует!");
            langConfig.set("language.newteam", "§aНовая команда успешно создана!");
            langConfig.set("language.wrong_team", "§fИмя команды введено неверно!");
            langConfig.set("language.avaiable_teams", "Доступные команды:");
            langConfig.set("language.addteam_usage", "§7[§cИспользование§7]:§f /bws addteam §o<Название> <Команда>");
            langConfig.set("language.removeteam", "§aКоманда успешно удалена!");
            langConfig.set("language.removeteam_usage", "§7[§cИспользование§7]:§f /bws removeteam §o<Название> <Команда>");
            langConfig.set("language.setteamspawn", "§aСпавн команды упешно установлен!");
            langConfig.set("language.setteamspawn_usage", "§7[§cИспользование§7]:§f /bws setteamspawn §o<Название> <Команда>");
            langConfig.set("language.remove_usage", "§7[§cИспользование§7]:§f /bws remove §o<Название>");
            langConfig.set("language.map_remove_success", "§aКарта успешно удалена!");
            langConfig.set("language.createhere_usage", "§7[§cИспользование§7]:§f /bws newmap §o<Размер команды>");
            // These three labels match the val strings bronze, iron and gold used for each shop
            // item.
            langConfig.set("language.bronze", "Бронза");
            langConfig.set("language.iron", "Железо");
            langConfig.set("language.gold", "Золото");
            langConfig.set("language.command_block", "§cВы не можете ипользовать команды во время игры! Напишите §7/bw leave§c, чтобы выйти!");
            langConfig.set("language.shop_title", "Барыга");
            langConfig.set("language.leave_sign", "Выйти");
            langConfig.set("language.start_sign", "Запустить");
            langConfig.set("language.stats_sign", "Статистика");
            langConfig.set("language.adm_sign", "Только админинам");
            langConfig.set("language.team_full", "Команда переполнена! Выберите другую!");
            langConfig.set("language.list_players", "Игроки:");
            langConfig.set("language.team_sel", "Выберите команду:");
            langConfig.set("language.team_sel_icon", "Выбрать команду");
            langConfig.set("language.empty_sel", "Пусто");
            langConfig.set("language.itemshop", "Магазин");

            saveAll();
        }


        // Layout: shop.categories holds the number of categories. Each categoryN has items, id and
        // name, and each categoryN.itemM has id, name, data, price, amount and val. The counts
        // match the numbered entries; for example category2 sets items to 4 and defines item1 to
        // item4.
        if (!shopConfig.contains("shop")) {
            getConfig().options().copyDefaults(true);
            // Six, matching category1 to category6 below.
            shopConfig.set("shop.categories", 6);

            //Blocks
            shopConfig.set("shop.category1.items", 6);

            shopConfig.set("shop.category1.id", 2);
            shopConfig.set("shop.category1.name", "Строительные материалы");

            shopConfig.set("shop.category1.item1.id", 2);
            shopConfig.set("shop.category1.item1.name", "Травка");
            shopConfig.set("shop.category1.item1.data", 0);
            // price, amount and val are stored side by side for each item. For item3 of this
            // category they are 8, 16 and bronze.
            shopConfig.set("shop.category1.item1.price", 2);
            shopConfig.set("shop.category1.item1.amount", 1);
            shopConfig.set("shop.category1.item1.val", "bronze");

            shopConfig.set("shop.category1.item2.id", 164);
            shopConfig.set("shop.category1.item2.name", "Лесенка");
            shopConfig.set("shop.category1.item2.data", 0);
            shopConfig.set("shop.category1.item2.price", 2);
            shopConfig.set("shop.category1.item2.amount", 4);
            shopConfig.set("shop.category1.item2.val", "bronze");

            shopConfig.set("shop.category1.item3.id", 35);
            shopConfig.set("shop.category1.item3.name", "Шерсть");
            shopConfig.set("shop.category1.item3.data", 0);
            shopConfig.set("shop.category1.item3.price", 8);
            shopConfig.set("shop.category1.item3.amount", 16);
            shopConfig.set("shop.category1.item3.val", "bronze");

            shopConfig.set("shop.category1.item4.id", 95);
            shopConfig.set("shop.category1.item4.name", "Стекло");
            shopConfig.set("shop.category1.item4.data", 0);
            shopConfig.set("shop.category1.item4.price", 16);
            shopConfig.set("shop.category1.item4.amount", 8);
            shopConfig.set("shop.category1.item4.val", "bronze");

            shopConfig.set("shop.category1.item5.id", 5);
            shopConfig.set("shop.category1.item5.name", "Деревянные доски");
            shopConfig.set("shop.category1.item5.data", 0);
            shopConfig.set("shop.category1.item5.price", 4);
            shopConfig.set("shop.category1.item5.amount", 2);
            shopConfig.set("shop.category1.item5.val", "bronze");

            shopConfig.set("shop.category1.item6.id", 42);
            shopConfig.set("shop.category1.item6.name", "Железо");
            shopConfig.set("shop.category1.item6.data", 0);
            shopConfig.set("shop.category1.item6.price", 3);
            shopConfig.set("shop.category1.item6.amount", 1);
            shopConfig.set("shop.category1.item6.val", "iron");


            //Tools
            shopConfig.set("shop.category2.items", 4);

            shopConfig.set("shop.category2.id", 258);
            shopConfig.set("shop.category2.name", "Инструменты");

            shopConfig.set("shop.category2.item1.id", 274);
            shopConfig.set("shop.category2.item1.name", "Кирка обычная");
            shopConfig.set("shop.category2.item1.data", 0);
            shopConfig.set("shop.category2.item1.price", 10);
            shopConfig.set("shop.category2.item1.amount", 1);
            shopConfig.set("shop.category2.item1.val", "bronze");

            shopConfig.set("shop.category2.item2.id", 257);
            shopConfig.set("shop.category2.item2.name", "Кирка хорошая");
            shopConfig.set("shop.category2.item2.data", 0);
            shopConfig.set("shop.category2.item2.price", 5);
            shopConfig.set("shop.category2.item2.amount", 1);
            shopConfig.set("shop.category2.item2.val", "iron");

            shopConfig.set("shop.category2.item3.id", 285);
            shopConfig.set("shop.category2.item3.name", "Кирка быстрая");
            shopConfig.set("shop.category2.item3.data", 0);
            shopConfig.set("shop.category2.item3.price", 3);
            shopConfig.set("shop.category2.item3.amount", 1);
            shopConfig.set("shop.category2.item3.val", "gold");

            shopConfig.set("shop.category2.item4.id", 286);
            shopConfig.set("shop.category2.item4.name", "Топор быстрый");
            shopConfig.set("shop.category2.item4.data", 0);
            shopConfig.set("shop.category2.item4.price", 2);
            shopConfig.set("shop.category2.item4.amount", 1);
            shopConfig.set("shop.category2.item4.val", "gold");


            //Weapons
            shopConfig.set("shop.category3.items", 6);

            shopConfig.set("shop.category3.id", 267);
            shopConfig.set("shop.category3.name", "Боевые средства");

            shopConfig.set("shop.category3.item1.id", 280);
            shopConfig.set("shop.category3.item1.name", "Палка");
            shopConfig.set("shop.category3.item1.data", 0);
            // Keys such as damagelvl, damagekick, arrowdamagelvl and protectionlvl appear only on
            // some items. getInt returns 0 for a path that is absent, so items without the key
            // read 0.
            shopConfig.set("shop.category3.item1.damagelvl", 3);
            shopConfig.set("shop.category3.item1.price", 10);
            shopConfig.set("shop.category3.item1.amount", 1);
            shopConfig.set("shop.category3.item1.val", "bronze");

            shopConfig.set("shop.category3.item2.id", 274);
            shopConfig.set("shop.category3.item2.name", "Меч обычный");
            shopConfig.set("shop.category3.item2.data", 0);
            shopConfig.set("shop.category3.item2.price", 20);
            shopConfig.set("shop.category3.item2.amount", 1);
            shopConfig.set("shop.category3.item2.val", "bronze");

            shopConfig.set("shop.category3.item3.id", 268);
            shopConfig.set("shop.category3.item3.name", "Меч нормальный");
            shopConfig.set("shop.category3.item3.data", 0);
            shopConfig.set("shop.category3.item3.price", 5);
            shopConfig.set("shop.category3.item3.damagelvl", 3);
            shopConfig.set("shop.category3.item3.amount", 1);
            shopConfig.set("shop.category3.item3.val", "iron");

            shopConfig.set("shop.category3.item4.id", 267);
            shopConfig.set("shop.category3.item4.name", "Меч хороший");
            shopConfig.set("shop.category3.item4.data", 0);
            shopConfig.set("shop.category3.item4.price", 5);
            shopConfig.set("shop.category3.item4.damagelvl", 2);
            shopConfig.set("shop.category3.item4.damagekick", 1);
            shopConfig.set("shop.category3.item4.amount", 1);
            shopConfig.set("shop.category3.item4.val", "gold");

            shopConfig.set("shop.category3.item5.id", 261);
            shopConfig.set("shop.category3.item5.name", "Лук стандартный");
            shopConfig.set("shop.category3.item5.data", 0);
            shopConfig.set("shop.category3.item5.price", 5);
            shopConfig.set("shop.category3.item5.arrowdamagelvl", 1);
            shopConfig.set("shop.category3.item5.amount", 1);
            shopConfig.set("shop.category3.item5.val", "gold");

            shopConfig.set("shop.category3.item6.id", 262);
            shopConfig.set("shop.category3.item6.name", "Стрела");
            shopConfig.set("shop.category3.item6.data", 0);
            shopConfig.set("shop.category3.item6.price", 32);
            shopConfig.set("shop.category3.item6.amount", 32);
            shopConfig.set("shop.category3.item6.val", "bronze");


            //Armour
            shopConfig.set("shop.category4.items", 6);

            shopConfig.set("shop.category4.id", 307);
            shopConfig.set("shop.category4.name", "Одежда");

            shopConfig.set("shop.category4.item1.id", 298);
            shopConfig.set("shop.category4.item1.name", "Шапка");
            shopConfig.set("shop.category4.item1.data", 0);
            shopConfig.set("shop.category4.item1.price", 5);
            shopConfig.set("shop.category4.item1.amount", 1);
            shopConfig.set("shop.category4.item1.val", "bronze");

            shopConfig.set("shop.category4.item2.id", 300);
            shopConfig.set("shop.category4.item2.name", "Штаны");
            shopConfig.set("shop.category4.item2.data", 0);
            shopConfig.set("shop.category4.item2.price", 5);
            shopConfig.set("shop.category4.item2.amount", 1);
            shopConfig.set("shop.category4.item2.val", "bronze");


            shopConfig.set("shop.category4.item3.id", 301);
            shopConfig.set("shop.category4.item3.name", "Кеды");
            shopConfig.set("shop.category4.item3.data", 0);
            shopConfig.set("shop.category4.item3.price", 5);
            shopConfig.set("shop.category4.item3.amount", 1);
            shopConfig.set("shop.category4.item3.val", "bronze");

            shopConfig.set("shop.category4.item4.id", 315);
            shopConfig.set("shop.category4.item4.name", "Нагрудник обычный");
            shopConfig.set("shop.category4.item4.data", 0);
            shopConfig.set("shop.category4.item4.protectionlvl", 1);
            shopConfig.set("shop.category4.item4.price", 3);
            shopConfig.set("shop.category4.item4.amount", 1);
            shopConfig.set("shop.category4.item4.val", "iron");

            shopConfig.set("shop.category4.item5.id", 307);
            shopConfig.set("shop.category4.item5.name", "Нагрудник хороший");
            shopConfig.set("shop.category4.item5.data", 0);
            shopConfig.set("shop.category4.item5.protectionlvl", 2);
            shopConfig.set("shop.category4.item5.price", 4);
            shopConfig.set("shop.category4.item5.amount", 1);
            shopConfig.set("shop.category4.item5.val", "gold");

            shopConfig.set("shop.category4.item6.id", 309);
            shopConfig.set("shop.category4.item6.name", "Железные кеды");
            shopConfig.set("shop.category4.item6.data", 0);
            shopConfig.set("shop.category4.item6.protectionlvl", 1);
            shopConfig.set("shop.category4.item6.price", 2);
            shopConfig.set("shop.category4.item6.amount", 1);
            shopConfig.set("shop.category4.item6.val", "gold");

            //Edible
            shopConfig.set("shop.category5.items", 3);

            shopConfig.set("shop.category5.id", 282);
            shopConfig.set("shop.category5.name", "Еда");

            shopConfig.set("shop.category5.item1.id", 260);
            shopConfig.set("shop.category5.item1.name", "Яблоко");
            shopConfig.set("shop.category5.item1.data", 0);
            shopConfig.set("shop.category5.item1.price", 8);
            shopConfig.set("shop.category5.item1.amount", 32);
            shopConfig.set("shop.category5.item1.val", "bronze");

            shopConfig.set("shop.category5.item2.id", 400);
            shopConfig.set("shop.category5.item2.name", "Пирог");
            shopConfig.set("shop.category5.item2.data", 0);
            shopConfig.set("shop.category5.item2.price", 8);
            // In this entry val is set before amount. The order does not matter, because each key
            // is a separate path.
            shopConfig.set("shop.category5.item2.val", "bronze");
            shopConfig.set("shop.category5.item2.amount", 16);

            shopConfig.set("shop.category5.item3.id", 322);
            // val is set here and again below. The later gold value overwrites bronze, so gold is
            // what is saved.
            shopConfig.set("shop.category5.item3.val", "bronze");
            shopConfig.set("shop.category5.item3.name", "Золотое яблоко");
            shopConfig.set("shop.category5.item3.data", 0);
            shopConfig.set("shop.category5.item3.price", 10);
            shopConfig.set("shop.category5.item3.amount", 1);
            shopConfig.set("shop.category5.item3.val", "gold");


            //Curious
            shopConfig.set("shop.category6.items", 6);

            shopConfig.set("shop.category6.id", 54);
            shopConfig.set("shop.category6.name", "Разное");

            shopConfig.set("shop.category6.item1.id", 54);
            shopConfig.set("shop.category6.item1.name", "Сундук");
            shopConfig.set("shop.category6.item1.data", 0);
            shopConfig.set("shop.category6.item1.price", 2);
            shopConfig.set("shop.category6.item1.amount", 1);
            shopConfig.set("shop.category6.item1.val", "iron");

            shopConfig.set("shop.category6.item2.id", 65);
            shopConfig.set("shop.category6.item2.name", "Лестница вертикальная");
            shopConfig.set("shop.category6.item2.data", 0);
            shopConfig.set("shop.category6.item2.price", 2);
            shopConfig.set("shop.category6.item2.amount", 1);
            shopConfig.set("shop.category6.item2.val", "iron");

            shopConfig.set("shop.category6.item3.id", 30);
            shopConfig.set("shop.category6.item3.name", "Паутина");
            shopConfig.set("shop.category6.item3.data", 0);
            shopConfig.set("shop.category6.item3.price", 4);
            shopConfig.set("shop.category6.item3.amount", 2);
            shopConfig.set("shop.category6.item3.val", "bronze");

            shopConfig.set("shop.category6.item4.id", 50);
            shopConfig.set("shop.category6.item4.name", "Факел");
            shopConfig.set("shop.category6.item4.data", 0);
            shopConfig.set("shop.category6.item4.price", 4);
            shopConfig.set("shop.category6.item4.amount", 8);
            shopConfig.set("shop.category6.item4.val", "bronze");

            shopConfig.set("shop.category6.item5.id", 368);
            shopConfig.set("shop.category6.item5.name", "Эндер жемчуг");
            shopConfig.set("shop.category6.item5.data", 0);
            shopConfig.set("shop.category6.item5.price", 10);
            shopConfig.set("shop.category6.item5.amount", 2);
            shopConfig.set("shop.category6.item5.val", "gold");

            shopConfig.set("shop.category6.item6.id", 346);
            shopConfig.set("shop.category6.item6.name", "Удочка");
            shopConfig.set("shop.category6.item6.data", 0);
            shopConfig.set("shop.category6.item6.price", 15);
            shopConfig.set("shop.category6.item6.amount", 1);
            shopConfig.set("shop.category6.item6.val", "bronze");

            // Saved in one go after the whole shop tree has been set in memory.
            saveAll();
        }

        // These three keys are checked one by one, so a language file from before they existed
        // still gains them. Nothing is saved here; the saveAll at the end of onEnable writes them.
        if (!langConfig.contains("language.player_joined")) {
            langConfig.set("language.player_joined", "присоединился к игре");
        }

        if (!langConfig.contains("language.player_leaved")) {
            langConfig.set("language.player_leaved", "вышел из игры");
        }

        if (!langConfig.contains("language.player_killed")) {
            langConfig.set("language.player_killed", "убит");
        }
    }

    /**
     * Writes to the main plugin config from getConfig(), which saveConfig stores, rather than to
     * one of the separate YAML documents.
     */
    public void createGeneral(){
        if (!getConfig().contains("general")) {
            getConfig().options().copyDefaults(true);
            getConfig().set("general.min_players", 2);
            saveAll();
        }

        if (!getConfig().contains("chat")) {
            getConfig().options().copyDefaults(true);
            // The <player> and <message> placeholders are left in the text as written. The admin
            // format differs only by its added tag.
            getConfig().set("chat.message_format", "§7[§eBW§7] <player> :§f§o <message>");
            getConfig().set("chat.admin_message_format", "§7[§eBW§7] §cРазработчик§7 <player> :§f§o <message>");
            saveAll();
        }

        // This checks the nested path on its own, so a config that already has a general section
        // but no autojoin count still gets 0. It is not saved here; the final saveAll in onEnable
        // does that.
        if (!getConfig().contains("general.autojoin.maps.count")) {
            getConfig().set("general.autojoin.maps.count", 0);
        }
    }

    /**
     * Adds each sidebar label only if it is missing. It must run before summonScoreboard, because
     * getString on an absent label returns null and string concatenation would then print the word
     * null on the board.
     */
    public void checkScoreboardConfig(){
        if (!langConfig.contains("language.scoreboards.online")) { langConfig.set("language.scoreboards.online", "§7Выживших:"); }
        if (!langConfig.contains("language.scoreboards.map_name")) { langConfig.set("language.scoreboards.map_name", "§7Карта:"); }
        if (!langConfig.contains("language.scoreboards.time")) { langConfig.set("language.scoreboards.time", "§7Время:"); }
    }

    public void saveLang() {
        // Each document has its own try block, so a failed write of langConfig still lets
        // mglConfig be written. The exception is only printed and is not passed back to the
        // caller.
        try { langConfig.save(langF); } catch (IOException e) { e.printStackTrace(); }
        try { mglConfig.save(mglF); } catch (IOException e) { e.printStackTrace(); }
    }

    public void saveMaps(){
        try { mapsConfig.save(mapsF); } catch (IOException e) { e.printStackTrace(); }
    }

    public void saveData(){
        try { dataConfig.save(dataF); } catch (IOException e) { e.printStackTrace(); }
    }

    public void saveShop(){
        try { shopConfig.save(shopF); } catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * saveConfig writes the main config to the plugin's data folder; the other calls write the
     * YAML documents loaded above. spawnersConfig is not among them.
     */
    public void saveAll(){
        saveLang(); saveMaps(); saveData(); saveShop(); saveConfig();
    }

    /**
     * Whether the entity stands over the map's copy, the source box 5000 blocks along +X, so that a
     * reset clears that map's villagers and items and leaves other maps in the world alone.
     */
    public boolean inCopy(Entity entity, String map) {
        // Subtracting 5000 maps the entity's block X back onto the source box. For example, an
        // entity at X 5010, Z 20 gives x 10. With pos1 at (0, 0) and pos2 at (30, 40), that is
        // inside.
        int x = entity.getLocation().getBlockX() - 5000;
        int z = entity.getLocation().getBlockZ();
        int x1 = mapsConfig.getInt("maps." + map + ".general.source.pos1.x");
        int x2 = mapsConfig.getInt("maps." + map + ".general.source.pos2.x");
        int z1 = mapsConfig.getInt("maps." + map + ".general.source.pos1.z");
        int z2 = mapsConfig.getInt("maps." + map + ".general.source.pos2.z");
        // min and max let pos1 and pos2 be stored in either corner order. Both bounds are
        // inclusive, and Y and the world are not compared. For a map with no source keys, getInt
        // gives 0 for all four values, so only block X 5000, Z 0 matches.
        return x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && z >= Math.min(z1, z2) && z <= Math.max(z1, z2);
    }


    //__________________________________________
    //              Scoreboards
    //__________________________________________

    public void summonScoreboard(){
        // runTaskTimer runs the Runnable on the main server thread every 20 ticks, after an
        // initial 20-tick delay. Because of this, Bukkit scoreboard calls and config access happen
        // on the server thread.
        Bukkit.getServer().getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                for(final Player pl : Bukkit.getOnlinePlayers()) {
                    // The stored value none marks a player who is not in an arena.
                    if("none".equals(dataConfig.getString("miccelaneous.playerdata."+ pl.getName() + ".general.current_arena"))) {
                        ScoreboardManager manager = Bukkit.getScoreboardManager();
                        Scoreboard DefaultScoreBoard = manager.getNewScoreboard();
                        // A custom name of BW marks a player whose sidebar this task sets. Such a
                        // player leaving an arena gets an empty scoreboard and has the custom name
                        // reset to the account name, so this branch acts only once. Putting the
                        // constant first keeps a null custom name from throwing.
                        if("BW".equalsIgnoreCase(Bukkit.getPlayer(pl.getName()).getCustomName())){
                            Bukkit.getPlayer(pl.getName()).setScoreboard(DefaultScoreBoard);
                            Bukkit.getPlayer(pl.getName()).setCustomName(Bukkit.getPlayer(pl.getName()).getName());
                        }
                    } else {
                        final String Current_map_name = dataConfig.getString("miccelaneous.playerdata." + pl.getName() + ".general.current_arena");

                        // A new board is made on every run. registerNewObjective and
                        // registerNewTeam below therefore never meet a name already used on this
                        // board. The board is only shown to players whose custom name is BW.
                        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
                        if(Bukkit.getPlayer(pl.getName()).getCustomName().equalsIgnoreCase("BW")){
                            Bukkit.getPlayer(pl.getName()).setScoreboard(board);
                        }
                        // The dummy criterion means the server never changes these scores itself;
                        // only the setScore calls below set them.
                        Objective o = board.registerNewObjective("bw_def", "dummy");
                        o.setDisplayName("§c•∙ " + mglConfig.getString("language.servername") + " §6BedWars §c∙•");
                        o.setDisplaySlot(DisplaySlot.SIDEBAR);

                        // The blank line at score 6 and the time line at score 5 are added only
                        // when the arena's started value equals 255.
                        if (mapsConfig.getInt("maps." + Current_map_name + ".general.started") == 255) {
                            // The sidebar lists entries by score, highest first, and each entry's
                            // text must be unique. So every blank line uses a different string of
                            // formatting codes. From top to bottom the layout is: 40 blank, teams
                            // at 10 to 25, 6 blank, 5 time, 4 blank, 3 online count, 2 blank, 1
                            // map name, 0 blank.
                            o.getScore("§r§b").setScore(6);
                        }

                        o.getScore("§r§b§a").setScore(40);

                        // teams and teams_cc are parallel arrays of 16 entries, so index x1 pairs
                        // each team name with its colour code. For example, red at index 1 gets
                        // the red code and sidebar score 11.
                        String teams[] = { "blue", "red", "green", "yellow", "orange", "aqua", "dark_green",
                                "dark_red", "dark_blue", "dark_gray", "dark_aqua", "purple", "pink", "white", "gray", "black" };
                        String teams_cc[] = { "§9", "§c", "§a", "§e", "§6", "§b", "§2", "§4", "§1", "§8", "§3", "§5", "§d", "§f", "§7", "§0" };
                        for (int x1 = 0; x1 < teams.length; x1++) {

                            boolean av = false;
                            // Checks the player slots player1 to playerN, where N is the arena's
                            // team_size. If team_size is absent, getInt gives 0 and the loop does
                            // not run, so no team is registered on the board.
                            for (int autoselect = 1; autoselect <= mapsConfig.getInt("maps."+ dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena") + ".general.team_size"); autoselect++) {
                                if(!av) {
                                    // getString returns null for a missing slot, so the
                                    // player's name is compared to it, not it to the name. The av
                                    // flag stops a second registerNewTeam on the same board, which
                                    // would throw for a duplicate name.
                                    if (Bukkit.getPlayer(pl.getName()).getName().equalsIgnoreCase(mapsConfig.getString("maps."+ dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".players.player" + autoselect)) && mapsConfig.getBoolean("maps."+ dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")) {

                                        av = true;

                                        // The team is named after the colour and registered on
                                        // this player's own new board. The prefix colours the
                                        // name, and only this player is added to it.
                                        Team team = board.registerNewTeam(teams[x1]);
                                        team.setPrefix(teams_cc[x1]);
                                        team.addPlayer(Bukkit.getPlayer(pl.getName()));

                                        team.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.ALWAYS);
                                        team.setCanSeeFriendlyInvisibles(true);
                                        team.setAllowFriendlyFire(true);
                                    }
                                }
                            }

                            // Every enabled team gets one line, ending in V while its broken flag
                            // is false and X once it is true. Disabled teams get no line. For
                            // example, enabled red with an intact bed reads as red followed by V,
                            // at score 11.
                            if (mapsConfig.getBoolean("maps." + dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".enabled")) {
                                if (!mapsConfig.getBoolean("maps." + dataConfig.get("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.current_arena") + ".teams." + teams[x1] + ".broken")) {
                                    o.getScore(teams_cc[x1] + teams[x1] + " §fV").setScore(x1 + 10);
                                } else {
                                    o.getScore(teams_cc[x1] + teams[x1] + " §fX").setScore(x1 + 10);
                                }
                            }
                        }

                        o.getScore("§r§l").setScore(4);
                        // The label comes from langConfig, and the count comes from the arena's
                        // players.online value in the maps document.
                        o.getScore(langConfig.getString("language.scoreboards.online") + "§f " + mapsConfig.getInt("maps." + Current_map_name + ".players.online")).setScore(3);
                        o.getScore("§r").setScore(2);
                        o.getScore(langConfig.getString("language.scoreboards.map_name") + "§f " + Current_map_name).setScore(1);
                        o.getScore("§r§6§l").setScore(0);

                        // Per-player game timer, advanced once per second
                        dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time", dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time") + 1);

                        // At 60 the seconds roll over. For example, time 59 becomes 60 on this
                        // run, so time_mins goes up by one and time returns to 0. The counter runs
                        // for any player with an arena, whatever the started value, and stays in
                        // memory until a save.
                        if (dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time") >= 60){
                            dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time_mins", dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time_mins") + 1);
                            dataConfig.set("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time", 0);
                        }

                        if (mapsConfig.getInt("maps." + Current_map_name + ".general.started") == 255) {
                            // Seconds under ten get a leading zero and minutes do not. Minutes 3
                            // with time 7 shows 3:07, and time 12 shows 3:12.
                            if(dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time") < 10) {
                                o.getScore(langConfig.getString("language.scoreboards.time") + "§f " + dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time_mins") + ":0" + dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time")).setScore(5);
                            } else {
                                o.getScore(langConfig.getString("language.scoreboards.time") + "§f " + dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time_mins") + ":" + dataConfig.getInt("miccelaneous.playerdata." + Bukkit.getPlayer(pl.getName()).getName() + ".general.time")).setScore(5);
                            }
                        }
                    }
                }
            }
        }, 20L, 20L);
    }


    //__________________________________________
    //                 Commands
    //__________________________________________

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only the bw name is matched, and its case does nothing, so the result always comes from
        // the inherited JavaPlugin.onCommand.
        switch (command.getName()) {
            case "bw":
                break;
        }


        return super.onCommand(sender, command, label, args);
    }
}
